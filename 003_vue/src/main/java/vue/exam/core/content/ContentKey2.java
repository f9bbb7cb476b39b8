package vue.exam.core.content;

import java.util.Map;

import vue.type.BaseConstant;

/**
 * Fixed set of 366 shared instances, KEY_001 through KEY_366, plus lookup tables by numeric code
 * and by name. Every constant is a blank static final field, so Java requires each one to be
 * assigned exactly once during class initialization. A new key needs both its declaration here and
 * an assignment, or the class will not compile.
 */
public class ContentKey2 extends BaseConstant {
    /**
     * Key names use three zero-padded digits and run from 001 to 366 with no gaps, so the next key
     * would be KEY_367. Removing any public constant breaks every class compiled against that
     * field, which is why deprecated keys stay declared.
     */
    public static final ContentKey2 KEY_001;
    @Deprecated
    public static final ContentKey2 KEY_002;
    public static final ContentKey2 KEY_003;
    public static final ContentKey2 KEY_004;
    public static final ContentKey2 KEY_005;
    public static final ContentKey2 KEY_006;
    public static final ContentKey2 KEY_007;
    public static final ContentKey2 KEY_008;
    @Deprecated
    public static final ContentKey2 KEY_009;
    public static final ContentKey2 KEY_010;
    @Deprecated
    public static final ContentKey2 KEY_011;
    public static final ContentKey2 KEY_012;
    public static final ContentKey2 KEY_013;
    public static final ContentKey2 KEY_014;
    public static final ContentKey2 KEY_015;
    public static final ContentKey2 KEY_016;
    public static final ContentKey2 KEY_017;
    public static final ContentKey2 KEY_018;
    public static final ContentKey2 KEY_019;
    public static final ContentKey2 KEY_020;
    public static final ContentKey2 KEY_021;
    public static final ContentKey2 KEY_022;
    public static final ContentKey2 KEY_023;
    public static final ContentKey2 KEY_024;
    public static final ContentKey2 KEY_025;
    public static final ContentKey2 KEY_026;
    public static final ContentKey2 KEY_027;
    public static final ContentKey2 KEY_028;
    public static final ContentKey2 KEY_029;
    public static final ContentKey2 KEY_030;
    public static final ContentKey2 KEY_031;
    public static final ContentKey2 KEY_032;
    public static final ContentKey2 KEY_033;
    public static final ContentKey2 KEY_034;
    public static final ContentKey2 KEY_035;
    public static final ContentKey2 KEY_036;
    public static final ContentKey2 KEY_037;
    public static final ContentKey2 KEY_038;
    @Deprecated
    public static final ContentKey2 KEY_039;
    public static final ContentKey2 KEY_040;
    public static final ContentKey2 KEY_041;
    public static final ContentKey2 KEY_042;
    public static final ContentKey2 KEY_043;
    public static final ContentKey2 KEY_044;
    public static final ContentKey2 KEY_045;
    public static final ContentKey2 KEY_046;
    public static final ContentKey2 KEY_047;
    public static final ContentKey2 KEY_048;
    public static final ContentKey2 KEY_049;
    public static final ContentKey2 KEY_050;
    public static final ContentKey2 KEY_051;
    public static final ContentKey2 KEY_052;
    public static final ContentKey2 KEY_053;
    public static final ContentKey2 KEY_054;
    public static final ContentKey2 KEY_055;
    public static final ContentKey2 KEY_056;
    public static final ContentKey2 KEY_057;
    public static final ContentKey2 KEY_058;
    public static final ContentKey2 KEY_059;
    public static final ContentKey2 KEY_060;
    public static final ContentKey2 KEY_061;
    public static final ContentKey2 KEY_062;
    public static final ContentKey2 KEY_063;
    public static final ContentKey2 KEY_064;
    public static final ContentKey2 KEY_065;
    public static final ContentKey2 KEY_066;
    public static final ContentKey2 KEY_067;
    public static final ContentKey2 KEY_068;
    public static final ContentKey2 KEY_069;
    public static final ContentKey2 KEY_070;
    public static final ContentKey2 KEY_071;
    public static final ContentKey2 KEY_072;
    public static final ContentKey2 KEY_073;
    public static final ContentKey2 KEY_074;
    public static final ContentKey2 KEY_075;
    public static final ContentKey2 KEY_076;
    public static final ContentKey2 KEY_077;
    public static final ContentKey2 KEY_078;
    public static final ContentKey2 KEY_079;
    public static final ContentKey2 KEY_080;
    public static final ContentKey2 KEY_081;
    public static final ContentKey2 KEY_082;
    public static final ContentKey2 KEY_083;
    public static final ContentKey2 KEY_084;
    public static final ContentKey2 KEY_085;
    public static final ContentKey2 KEY_086;
    public static final ContentKey2 KEY_087;
    public static final ContentKey2 KEY_088;
    public static final ContentKey2 KEY_089;
    public static final ContentKey2 KEY_090;
    public static final ContentKey2 KEY_091;
    public static final ContentKey2 KEY_092;
    public static final ContentKey2 KEY_093;
    public static final ContentKey2 KEY_094;
    public static final ContentKey2 KEY_095;
    public static final ContentKey2 KEY_096;
    public static final ContentKey2 KEY_097;
    @Deprecated
    public static final ContentKey2 KEY_098;
    public static final ContentKey2 KEY_099;
    public static final ContentKey2 KEY_100;
    public static final ContentKey2 KEY_101;
    public static final ContentKey2 KEY_102;
    public static final ContentKey2 KEY_103;
    public static final ContentKey2 KEY_104;
    public static final ContentKey2 KEY_105;
    public static final ContentKey2 KEY_106;
    public static final ContentKey2 KEY_107;
    public static final ContentKey2 KEY_108;
    public static final ContentKey2 KEY_109;
    public static final ContentKey2 KEY_110;
    public static final ContentKey2 KEY_111;
    public static final ContentKey2 KEY_112;
    public static final ContentKey2 KEY_113;
    public static final ContentKey2 KEY_114;
    public static final ContentKey2 KEY_115;
    public static final ContentKey2 KEY_116;
    public static final ContentKey2 KEY_117;
    public static final ContentKey2 KEY_118;
    public static final ContentKey2 KEY_119;
    public static final ContentKey2 KEY_120;
    public static final ContentKey2 KEY_121;
    public static final ContentKey2 KEY_122;
    public static final ContentKey2 KEY_123;
    public static final ContentKey2 KEY_124;
    public static final ContentKey2 KEY_125;
    public static final ContentKey2 KEY_126;
    public static final ContentKey2 KEY_127;
    public static final ContentKey2 KEY_128;
    public static final ContentKey2 KEY_129;
    public static final ContentKey2 KEY_130;
    public static final ContentKey2 KEY_131;
    public static final ContentKey2 KEY_132;
    public static final ContentKey2 KEY_133;
    public static final ContentKey2 KEY_134;
    public static final ContentKey2 KEY_135;
    public static final ContentKey2 KEY_136;
    public static final ContentKey2 KEY_137;
    public static final ContentKey2 KEY_138;
    public static final ContentKey2 KEY_139;
    public static final ContentKey2 KEY_140;
    public static final ContentKey2 KEY_141;
    public static final ContentKey2 KEY_142;
    public static final ContentKey2 KEY_143;
    public static final ContentKey2 KEY_144;
    public static final ContentKey2 KEY_145;
    public static final ContentKey2 KEY_146;
    public static final ContentKey2 KEY_147;
    public static final ContentKey2 KEY_148;
    public static final ContentKey2 KEY_149;
    public static final ContentKey2 KEY_150;
    public static final ContentKey2 KEY_151;
    public static final ContentKey2 KEY_152;
    public static final ContentKey2 KEY_153;
    public static final ContentKey2 KEY_154;
    public static final ContentKey2 KEY_155;
    public static final ContentKey2 KEY_156;
    public static final ContentKey2 KEY_157;
    public static final ContentKey2 KEY_158;
    public static final ContentKey2 KEY_159;
    public static final ContentKey2 KEY_160;
    public static final ContentKey2 KEY_161;
    public static final ContentKey2 KEY_162;
    public static final ContentKey2 KEY_163;
    public static final ContentKey2 KEY_164;
    @Deprecated
    public static final ContentKey2 KEY_165;
    public static final ContentKey2 KEY_166;
    public static final ContentKey2 KEY_167;
    public static final ContentKey2 KEY_168;
    public static final ContentKey2 KEY_169;
    public static final ContentKey2 KEY_170;
    public static final ContentKey2 KEY_171;
    public static final ContentKey2 KEY_172;
    public static final ContentKey2 KEY_173;
    public static final ContentKey2 KEY_174;
    public static final ContentKey2 KEY_175;
    public static final ContentKey2 KEY_176;
    public static final ContentKey2 KEY_177;
    public static final ContentKey2 KEY_178;
    public static final ContentKey2 KEY_179;
    public static final ContentKey2 KEY_180;
    public static final ContentKey2 KEY_181;
    public static final ContentKey2 KEY_182;
    public static final ContentKey2 KEY_183;
    public static final ContentKey2 KEY_184;
    public static final ContentKey2 KEY_185;
    public static final ContentKey2 KEY_186;
    public static final ContentKey2 KEY_187;
    public static final ContentKey2 KEY_188;
    public static final ContentKey2 KEY_189;
    public static final ContentKey2 KEY_190;
    public static final ContentKey2 KEY_191;
    public static final ContentKey2 KEY_192;
    public static final ContentKey2 KEY_193;
    public static final ContentKey2 KEY_194;
    public static final ContentKey2 KEY_195;
    public static final ContentKey2 KEY_196;
    @Deprecated
    public static final ContentKey2 KEY_197;
    public static final ContentKey2 KEY_198;
    public static final ContentKey2 KEY_199;
    public static final ContentKey2 KEY_200;
    public static final ContentKey2 KEY_201;
    public static final ContentKey2 KEY_202;
    public static final ContentKey2 KEY_203;
    public static final ContentKey2 KEY_204;
    public static final ContentKey2 KEY_205;
    public static final ContentKey2 KEY_206;
    public static final ContentKey2 KEY_207;
    public static final ContentKey2 KEY_208;
    public static final ContentKey2 KEY_209;
    public static final ContentKey2 KEY_210;
    public static final ContentKey2 KEY_211;
    public static final ContentKey2 KEY_212;
    public static final ContentKey2 KEY_213;
    public static final ContentKey2 KEY_214;
    public static final ContentKey2 KEY_215;
    public static final ContentKey2 KEY_216;
    public static final ContentKey2 KEY_217;
    public static final ContentKey2 KEY_218;
    public static final ContentKey2 KEY_219;
    public static final ContentKey2 KEY_220;
    public static final ContentKey2 KEY_221;
    public static final ContentKey2 KEY_222;
    public static final ContentKey2 KEY_223;
    public static final ContentKey2 KEY_224;
    public static final ContentKey2 KEY_225;
    public static final ContentKey2 KEY_226;
    public static final ContentKey2 KEY_227;
    public static final ContentKey2 KEY_228;
    public static final ContentKey2 KEY_229;
    public static final ContentKey2 KEY_230;
    public static final ContentKey2 KEY_231;
    public static final ContentKey2 KEY_232;
    public static final ContentKey2 KEY_233;
    public static final ContentKey2 KEY_234;
    public static final ContentKey2 KEY_235;
    public static final ContentKey2 KEY_236;
    public static final ContentKey2 KEY_237;
    public static final ContentKey2 KEY_238;
    public static final ContentKey2 KEY_239;
    public static final ContentKey2 KEY_240;
    public static final ContentKey2 KEY_241;
    public static final ContentKey2 KEY_242;
    public static final ContentKey2 KEY_243;
    public static final ContentKey2 KEY_244;
    @Deprecated
    public static final ContentKey2 KEY_245;
    public static final ContentKey2 KEY_246;
    @Deprecated
    public static final ContentKey2 KEY_247;
    public static final ContentKey2 KEY_248;
    public static final ContentKey2 KEY_249;
    public static final ContentKey2 KEY_250;
    public static final ContentKey2 KEY_251;
    public static final ContentKey2 KEY_252;
    public static final ContentKey2 KEY_253;
    public static final ContentKey2 KEY_254;
    public static final ContentKey2 KEY_255;
    public static final ContentKey2 KEY_256;
    public static final ContentKey2 KEY_257;
    public static final ContentKey2 KEY_258;
    public static final ContentKey2 KEY_259;
    @Deprecated
    public static final ContentKey2 KEY_260;
    public static final ContentKey2 KEY_261;
    public static final ContentKey2 KEY_262;
    public static final ContentKey2 KEY_263;
    public static final ContentKey2 KEY_264;
    /**
     * KEY_265 through KEY_271 form the one run of consecutive deprecated keys. Each stays
     * declared, since deleting any one of them breaks callers that still reference it.
     */
    @Deprecated
    public static final ContentKey2 KEY_265;
    @Deprecated
    public static final ContentKey2 KEY_266;
    @Deprecated
    public static final ContentKey2 KEY_267;
    @Deprecated
    public static final ContentKey2 KEY_268;
    @Deprecated
    public static final ContentKey2 KEY_269;
    @Deprecated
    public static final ContentKey2 KEY_270;
    @Deprecated
    public static final ContentKey2 KEY_271;
    public static final ContentKey2 KEY_272;
    public static final ContentKey2 KEY_273;
    public static final ContentKey2 KEY_274;
    @Deprecated
    public static final ContentKey2 KEY_275;
    public static final ContentKey2 KEY_276;
    public static final ContentKey2 KEY_277;
    public static final ContentKey2 KEY_278;
    public static final ContentKey2 KEY_279;
    public static final ContentKey2 KEY_280;
    public static final ContentKey2 KEY_281;
    public static final ContentKey2 KEY_282;
    public static final ContentKey2 KEY_283;
    public static final ContentKey2 KEY_284;
    public static final ContentKey2 KEY_285;
    public static final ContentKey2 KEY_286;
    public static final ContentKey2 KEY_287;
    public static final ContentKey2 KEY_288;
    public static final ContentKey2 KEY_289;
    public static final ContentKey2 KEY_290;
    public static final ContentKey2 KEY_291;
    public static final ContentKey2 KEY_292;
    public static final ContentKey2 KEY_293;
    public static final ContentKey2 KEY_294;
    @Deprecated
    public static final ContentKey2 KEY_295;
    public static final ContentKey2 KEY_296;
    public static final ContentKey2 KEY_297;
    public static final ContentKey2 KEY_298;
    public static final ContentKey2 KEY_299;
    public static final ContentKey2 KEY_300;
    public static final ContentKey2 KEY_301;
    public static final ContentKey2 KEY_302;
    public static final ContentKey2 KEY_303;
    public static final ContentKey2 KEY_304;
    public static final ContentKey2 KEY_305;
    public static final ContentKey2 KEY_306;
    public static final ContentKey2 KEY_307;
    public static final ContentKey2 KEY_308;
    public static final ContentKey2 KEY_309;
    public static final ContentKey2 KEY_310;
    public static final ContentKey2 KEY_311;
    public static final ContentKey2 KEY_312;
    public static final ContentKey2 KEY_313;
    public static final ContentKey2 KEY_314;
    public static final ContentKey2 KEY_315;
    public static final ContentKey2 KEY_316;
    public static final ContentKey2 KEY_317;
    public static final ContentKey2 KEY_318;
    public static final ContentKey2 KEY_319;
    public static final ContentKey2 KEY_320;
    public static final ContentKey2 KEY_321;
    public static final ContentKey2 KEY_322;
    public static final ContentKey2 KEY_323;
    public static final ContentKey2 KEY_324;
    public static final ContentKey2 KEY_325;
    public static final ContentKey2 KEY_326;
    public static final ContentKey2 KEY_327;
    public static final ContentKey2 KEY_328;
    public static final ContentKey2 KEY_329;
    public static final ContentKey2 KEY_330;
    public static final ContentKey2 KEY_331;
    public static final ContentKey2 KEY_332;
    public static final ContentKey2 KEY_333;
    public static final ContentKey2 KEY_334;
    public static final ContentKey2 KEY_335;
    public static final ContentKey2 KEY_336;
    public static final ContentKey2 KEY_337;
    public static final ContentKey2 KEY_338;
    public static final ContentKey2 KEY_339;
    public static final ContentKey2 KEY_340;
    public static final ContentKey2 KEY_341;
    public static final ContentKey2 KEY_342;
    public static final ContentKey2 KEY_343;
    public static final ContentKey2 KEY_344;
    public static final ContentKey2 KEY_345;
    public static final ContentKey2 KEY_346;
    public static final ContentKey2 KEY_347;
    public static final ContentKey2 KEY_348;
    public static final ContentKey2 KEY_349;
    public static final ContentKey2 KEY_350;
    public static final ContentKey2 KEY_351;
    public static final ContentKey2 KEY_352;
    public static final ContentKey2 KEY_353;
    public static final ContentKey2 KEY_354;
    public static final ContentKey2 KEY_355;
    public static final ContentKey2 KEY_356;
    public static final ContentKey2 KEY_357;
    public static final ContentKey2 KEY_358;
    public static final ContentKey2 KEY_359;
    public static final ContentKey2 KEY_360;
    public static final ContentKey2 KEY_361;
    public static final ContentKey2 KEY_362;
    public static final ContentKey2 KEY_363;
    public static final ContentKey2 KEY_364;
    public static final ContentKey2 KEY_365;
    public static final ContentKey2 KEY_366;
    // lookup tables: by numeric code and by name
    private static final Map<Integer, ContentKey2> BY_CODE;
    /**
     * Map.get returns null for a code or name with no entry, so a lookup result must be
     * null-checked before use. Integer keys compare by equals, so an int argument that is boxed
     * for the lookup still finds its entry.
     */
    private static final Map<String, ContentKey2> BY_NAME;
    /**
     * These three instance fields are both final and transient, so default Java serialization
     * skips them. A deserialized instance holds null or 0 here unless it is swapped for the
     * matching constant while reading. Any == check against a constant also holds only after such
     * a swap, because a freshly read copy is a different object.
     */
    private final transient Object value;
    /**
     * After deserialization this int reads 0, which this field alone cannot tell apart from a
     * genuine index of 0.
     */
    private final transient int index;
    /**
     * Holds a Class object; because the field is transient, it is dropped during serialization and
     * comes back as null unless the instance is replaced.
     */
    private final transient Class type;
    /**
     * Java runs static assignments in the order they occur during class initialization. If a
     * constant is built before BY_CODE, BY_NAME or NAMES is assigned, anything reading those
     * fields during that construction sees null. final fixes only this array reference; its
     * elements can still be overwritten from inside the class.
     */
    private static final String[] NAMES;
}
