/*
 * Defines every content node type as a public static constant that pairs a type string and a label
 * with a ContentBehavior, and forwards all checks and structural questions to that behavior. The
 * static block first fills the messages table, then builds each constant, then scans the public
 * fields by reflection to register every constant by its type string. After the scan it rejects
 * repeated strings or labels and adds alias names for a few types. fromName looks a string up in
 * the registry and then in the aliases, create adds a type at run time under the same duplicate
 * check, and values returns a snapshot of what is registered. The table must be filled before any
 * constructor runs, because the constructor reads it.
 */
package vue.exam.core.content;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import vue.core.util.Validator;
import vue.exam.driver.control.evaluators.WhiteSpace;
import vue.exam.driver.control.providers.ArithmeticEvaluator;
import vue.exam.driver.control.providers.PreconditionEvaluator;
import vue.exam.driver.ui.controllers.validator.LogicalOperator;
import vue.exam.driver.ui.controllers.validator.RelationalOperator;
import vue.type.DebugSettings;

/**
 * Content node types. Each type has a type string, a label and the behavior
 * it delegates its checks to.
 */
public final class ContentKeyType extends DebugSettings implements ContentBehavior, Comparable<ContentKeyType>
{

    /**
     * Every evaluate overload, accepts, isContainer, isLeaf and getProcessor hand their work to
     * this object, so all of a type's rules come from the behavior given at construction. It is
     * marked transient, so Java serialization leaves it out of the written form.
     */
    private final transient ContentBehavior behavior;

    /**
     * These are assigned in the static block, not inline, because the constructor reads messages,
     * which has to be filled first. Being public static final fields of this class's own type is
     * what lets the reflective scan find and register them; a constant that is not public would
     * never reach the registry.
     */
    public static final ContentKeyType ROOT;
    public static final ContentKeyType SETTINGS;
    public static final ContentKeyType CUSTOM;
    public static final ContentKeyType GROUP;
    public static final ContentKeyType PARAMETER;
    public static final ContentKeyType CHOICE_LIST;
    public static final ContentKeyType LINK;
    public static final ContentKeyType CALCULATION;
    public static final ContentKeyType FORM;
    public static final ContentKeyType TARGET_REFERENCE;
    public static final ContentKeyType FORMULA;
    public static final ContentKeyType FEEDBACK;
    public static final ContentKeyType TEXT;
    public static final ContentKeyType AREA;
    public static final ContentKeyType SELECTION;
    public static final ContentKeyType REPEAT;
    public static final ContentKeyType KEY_REFERENCE;
    public static final ContentKeyType RESOURCE;
    public static final ContentKeyType MARGINS;
    public static final ContentKeyType PARAGRAPH;
    public static final ContentKeyType SCORE_CONDITION;
    /**
     * Deprecated types are still public fields of this type, so the reflective scan registers them
     * like any other and fromName still resolves their type strings.
     */
    @Deprecated
    public static final ContentKeyType LEGACY_CONDITION;
    public static final ContentKeyType SCALE_REF;
    public static final ContentKeyType SCALE_DEFINITION;
    public static final ContentKeyType TEMPLATE_INSTANCE;
    public static final ContentKeyType SAMPLING;
    public static final ContentKeyType INPUT;
    public static final ContentKeyType HOTSPOT;
    public static final ContentKeyType NUMBER_CONDITION;
    public static final ContentKeyType ELSE_CONDITION;
    public static final ContentKeyType PLACEHOLDER;
    public static final ContentKeyType PROPERTY;
    public static final ContentKeyType VARIABLE;
    public static final ContentKeyType CHOICE_GROUP;
    public static final ContentKeyType DEFAULT_VALUE;
    public static final ContentKeyType TABLE;
    public static final ContentKeyType KEY_ANSWER;
    public static final ContentKeyType BLOCK;
    public static final ContentKeyType BREAK;
    public static final ContentKeyType DRAWING;
    public static final ContentKeyType REFERENCE;
    public static final ContentKeyType SCRIPT;
    public static final ContentKeyType GRID;
    public static final ContentKeyType GRID_LAYOUT;
    public static final ContentKeyType MEDIA;
    public static final ContentKeyType LABELED;
    public static final ContentKeyType PROMPT;
    public static final ContentKeyType PANEL;
    public static final ContentKeyType RUBRIC_REF;
    public static final ContentKeyType RUBRIC_DEFINITION;
    public static final ContentKeyType NAVIGATION_LINK;
    public static final ContentKeyType DATA_SOURCE;
    public static final ContentKeyType MARKER;
    public static final ContentKeyType SEQUENCE;
    public static final ContentKeyType MATRIX;
    public static final ContentKeyType KEY_VALUE;
    public static final ContentKeyType RESOURCE_REGION;
    public static final ContentKeyType BRANCH;
    public static final ContentKeyType JUMP;
    public static final ContentKeyType ASSIGNMENT;
    public static final ContentKeyType TEMPLATE_REF;
    public static final ContentKeyType INSERTION;
    public static final ContentKeyType SEPARATOR;
    public static final ContentKeyType INSERTION_RULE;
    public static final ContentKeyType PAGE;
    public static final ContentKeyType STYLE;
    public static final ContentKeyType LOOP;
    public static final ContentKeyType ITEM_STATE_CONDITION;
    public static final ContentKeyType INDEX_CONDITION;
    public static final ContentKeyType KEY_PATTERN;
    public static final ContentKeyType COMPOUND_CONDITION;
    public static final ContentKeyType ITEM_REFERENCE;
    public static final ContentKeyType ITEM_GROUP;
    public static final ContentKeyType HYPERLINK;
    public static final ContentKeyType SPACER;
    public static final ContentKeyType CANVAS;
    public static final ContentKeyType TIMER;
    public static final ContentKeyType PAGINATION;
    public static final ContentKeyType TEXT_INPUT;
    public static final ContentKeyType DIVIDER;
    public static final ContentKeyType CONSTANT;
    public static final ContentKeyType TEXT_AREA;
    public static final ContentKeyType NUMERIC_INPUT;
    public static final ContentKeyType ORDER_LIST;
    public static final ContentKeyType FIELD;
    public static final ContentKeyType ICON;
    public static final ContentKeyType NAMED_BLOCK;
    public static final ContentKeyType FORM_SECTION;
    public static final ContentKeyType MATCH_LIST;
    public static final ContentKeyType AGGREGATION;
    public static final ContentKeyType SCORE_RULE;
    public static final ContentKeyType COMMENT;
    public static final ContentKeyType SIGNATURE;
    public static final ContentKeyType EMPTY_BLOCK;
    public static final ContentKeyType CHECKBOX;
    public static final ContentKeyType SPLIT;
    public static final ContentKeyType OUTCOME;
    public static final ContentKeyType COUNT_CONDITION;
    public static final ContentKeyType RESPONSE;
    public static final ContentKeyType BACKGROUND;
    public static final ContentKeyType RESOURCE_LINK;
    public static final ContentKeyType HEADING;
    public static final ContentKeyType CAPTION;
    public static final ContentKeyType OUTCOME_REF;
    public static final ContentKeyType ADJUSTMENT;
    public static final ContentKeyType RANGE;
    public static final ContentKeyType NAMED_RANGE;
    public static final ContentKeyType REPEAT_BLOCK;
    public static final ContentKeyType MAPPING;
    public static final ContentKeyType CONNECTION;
    public static final ContentKeyType NAVIGATION;
    public static final ContentKeyType MESSAGE_BOX;
    @Deprecated
    public static final ContentKeyType LEGACY_PARAMETER;
    public static final ContentKeyType TEXT_CONDITION;
    public static final ContentKeyType TERM;
    public static final ContentKeyType TRANSLATION;
    public static final ContentKeyType KEY_ALIAS;
    public static final ContentKeyType CHART;
    public static final ContentKeyType NOTE;
    @Deprecated
    public static final ContentKeyType LEGACY_RANGE;
    public static final ContentKeyType LINK_TEMPLATE;
    public static final ContentKeyType DATE;
    public static final ContentKeyType POINT;
    public static final ContentKeyType IMAGE;
    public static final ContentKeyType EQUATION;
    public static final ContentKeyType RATING;
    public static final ContentKeyType SLIDER;
    public static final ContentKeyType KEY_NAME;
    public static final ContentKeyType KEY_AND_NAME;
    public static final ContentKeyType AUDIO;
    public static final ContentKeyType VIDEO;
    public static final ContentKeyType NUMBER;
    public static final ContentKeyType SUBFORM;
    public static final ContentKeyType ATTEMPT;
    public static final ContentKeyType THEME;
    public static final ContentKeyType LABEL;
    public static final ContentKeyType SETTING;
    public static final ContentKeyType CHECKED_PARAMETER;
    public static final ContentKeyType DROPDOWN;
    public static final ContentKeyType LANGUAGE;
    public static final ContentKeyType PICTURE;
    public static final ContentKeyType WEIGHTING;
    public static final ContentKeyType OPERATION_STEP;
    public static final ContentKeyType ATTRIBUTE;
    public static final ContentKeyType NAMED_CONTAINER;
    public static final ContentKeyType INPUT_CONDITION;
    public static final ContentKeyType STYLED_TEXT;
    public static final ContentKeyType GENERIC;
    public static final ContentKeyType EMBED;
    public static final ContentKeyType ALIGNMENT;
    public static final ContentKeyType SCALED_FORMULA;
    public static final ContentKeyType KEY;
    public static final ContentKeyType TOOLBAR;
    public static final ContentKeyType CALCULATOR;
    public static final ContentKeyType VARIABLE_CONDITION;
    public static final ContentKeyType TARGET_CONTAINER;
    public static final ContentKeyType NAVIGATION_RULE;
    public static final ContentKeyType BOOKMARK;
    public static final ContentKeyType HIGHLIGHTER;
    public static final ContentKeyType NAMED_SECTION;
    public static final ContentKeyType TEMPLATE_USE;
    public static final ContentKeyType RUBRIC_CELL;
    public static final ContentKeyType RUBRIC_HEADER;
    public static final ContentKeyType ANY;
    public static final ContentKeyType NAME_LIST;
    public static final ContentKeyType PROTECTED_PRIMARY;
    public static final ContentKeyType PROTECTED_SECONDARY;
    /**
     * Second lookup table of alias names, read by fromName only after typesByString has no entry.
     * Types added later through create are never put here, so they can be found only by their type
     * string.
     */
    private static final Map<String, ContentKeyType> namedTypes;
    /**
     * Main registry keyed by each type's toString() value, filled by register during static setup
     * and by create afterwards. values() copies it, so any ordering seen by callers is HashMap
     * iteration order, not declaration order.
     */
    private static final Map<String, ContentKeyType> typesByString;
    public static int state;
    /**
     * Table of decoded strings read by index; every type string, label and error text in this
     * class that is not a literal comes from here. The highest index read is 329, for SETTING, so
     * a length of 330 is the smallest table that fits every lookup.
     */
    private static final String[] messages;
    static
    {
        // Built ahead of every constant because the constructor reads messages[3] and messages[4].
        // If a constant were moved above this loop, the final field would still be null when the
        // constructor read it and class setup would fail with a NullPointerException.
        String[] decoded = new String[330];
        for (int index = 0; index < decoded.length; index++)
        {
            // Each slot goes through toChars and then decode, which returns an interned String, so
            // slots with equal contents share one String instance.
            decoded[index] = decode(toChars(""));
        }
        // The field is assigned only once the loop has filled every slot, so no constructor can
        // see a partly built table.
        messages = decoded;

        // Constants are created in the order of this block, and none is registered yet: the
        // registry maps are created only after the last constant, and the constructor never
        // touches them.
        ROOT = new ContentKeyType(messages[8], messages[256], new RootBehavior());

        // Uses the CompositeBehavior form with two leading boolean flags, both true here as for
        // FORM, SUBFORM, ATTEMPT, HYPERLINK and the named containers; most other types use the
        // form that takes only the behavior array.
        SETTINGS = new ContentKeyType(messages[150], messages[291], new CompositeBehavior(true, true, new ContentBehavior[]
        { new OptionalKeysBehavior(ContentKey2.SETTING_NAME, ContentKey2.SETTING_GROUP) }));

        // CUSTOM also gets an alias entry in namedTypes below, so fromName can reach it under a
        // second name besides its type string.
        CUSTOM = new ContentKeyType(messages[31], messages[11], new CustomBehavior());

        // String and label come from the same slot, 167. checkDuplicates keeps strings and labels
        // in separate sets, so a type may reuse its own string as its label without tripping the
        // check; TARGET_REFERENCE, ITEM_GROUP, TARGET_CONTAINER and TEMPLATE_USE do the same.
        GROUP = new ContentKeyType(messages[167], messages[167], new GroupBehavior());

        // The label slot 134 is also put into namedTypes below, so fromName resolves PARAMETER by
        // its type string or by its label. VARIABLE, CONSTANT, SETTING and ATTRIBUTE get the same
        // treatment through their own label slots.
        PARAMETER = new ContentKeyType(messages[38], messages[134], new RequiredKeysBehavior(ContentKey2.NAME, ContentKey2.VALUE));

        // ENTRIES is both required and given a minimum length of 2. ORDER_LIST and MATCH_LIST
        // repeat exactly this pair, and CHOICE_GROUP applies the same minimum of 2 to CHOICES.
        CHOICE_LIST = new ContentKeyType(messages[280], messages[64], new CompositeBehavior(new ContentBehavior[]
        { new RequiredKeysBehavior(ContentKey2.ENTRIES), new MinimumLengthBehavior(2, ContentKey2.ENTRIES) }));

        LINK = new ContentKeyType(messages[58], messages[69], new CompositeBehavior(new ContentBehavior[]
        { new RequiredKeysBehavior(ContentKey2.TARGET, ContentKey2.SOURCE),
                new OptionalKeysBehavior(ContentKey2.LINK_TITLE, ContentKey2.LINK_STYLE) }));

        // AllowedValuesBehavior limits OPERATION to the constants of ArithmeticEvaluator.Operator.
        // CalculationBehavior sits in the same array, so its result is merged with those of the
        // key checks by the composite.
        CALCULATION = new ContentKeyType(messages[165], messages[129], new CompositeBehavior(new ContentBehavior[]
        { new RequiredKeysBehavior(ContentKey2.OPERAND, ContentKey2.OPERATION),
                new OptionalKeysBehavior(ContentKey2.RESULT_NAME, ContentKey2.AMOUNT),
                new AllowedValuesBehavior(ContentKey2.OPERATION, ArithmeticEvaluator.Operator.values()),
                new CalculationBehavior() }));

        // RATIO is bounded 0.0 to 1.0 as doubles, while the three count keys take int bounds from
        // 0 to Integer.MAX_VALUE. KeyDependencyBehavior links LOWER_COUNT to UPPER_COUNT.
        // NAVIGATION_MODE and VIEW_MODE are limited to the values of their enums. Several of these
        // rule objects are reused by FORM_SECTION, SUBFORM and NAVIGATION.
        FORM = new ContentKeyType(messages[12], messages[187], new CompositeBehavior(true, true, new ContentBehavior[]
        { new FormRule(), new FormLayoutRule(), new FormContentRule(), new RangeBehavior(ContentKey2.RATIO, 0.0d, 1.0d),
                new RangeBehavior(ContentKey2.LOWER_COUNT, 0, Integer.MAX_VALUE),
                new RangeBehavior(ContentKey2.EXTRA_COUNT, 0, Integer.MAX_VALUE),
                new RangeBehavior(ContentKey2.UPPER_COUNT, 0, Integer.MAX_VALUE), new FormTimeRule(), new FormScoreRule(),
                new KeyDependencyBehavior(ContentKey2.LOWER_COUNT, ContentKey2.UPPER_COUNT),
                new AllowedValuesBehavior(ContentKey2.NAVIGATION_MODE, NavigationMode.values()),
                new AllowedValuesBehavior(ContentKey2.VIEW_MODE, ViewMode.values()), new FormNavigationRule(),
                new FormStartRule(), new FormEndRule(),
                new OptionalKeysBehavior(ContentKey2.TITLE, ContentKey2.DESCRIPTION, ContentKey2.LOCALE, ContentKey2.STYLE,
                        ContentKey2.FOOTER),
                new FormReviewRule(), new FormResultRule(), new FormSummaryRule() }));

        TARGET_REFERENCE = new ContentKeyType(messages[189], messages[189], new CompositeBehavior(true, true, new ContentBehavior[]
        { new RequiredKeysBehavior(ContentKey2.TARGET), new StandardBehavior() }));

        // Uses the single-behavior CompositeBehavior constructor, wrapping one
        // RequiredKeysBehavior that demands all three keys: CONTENT, FORMAT and POSITION.
        FORMULA = new ContentKeyType(messages[74], messages[14], new CompositeBehavior(
                new RequiredKeysBehavior(ContentKey2.CONTENT, ContentKey2.FORMAT, ContentKey2.POSITION)));

        FEEDBACK = new ContentKeyType(messages[226], messages[126], new CompositeBehavior(new ContentBehavior[]
        { new FeedbackBehavior(), new OptionalKeysBehavior(ContentKey2.MESSAGE) }));

        // TEXT, PARAGRAPH, HEADING, CAPTION and LABEL are all built on PlainBehavior, each with
        // its own instance. Apart from their strings and labels, they behave alike as far as this
        // class is concerned.
        TEXT = new ContentKeyType(messages[284], messages[299], new PlainBehavior());

        // WIDTH and HEIGHT are optional, but whenever present they must be at least 1; a width of
        // 0 falls outside the range given here.
        AREA = new ContentKeyType(messages[16], messages[311], new CompositeBehavior(new ContentBehavior[]
        { new OptionalKeysBehavior(ContentKey2.WIDTH, ContentKey2.HEIGHT),
                new RangeBehavior(ContentKey2.WIDTH, 1, Integer.MAX_VALUE),
                new RangeBehavior(ContentKey2.HEIGHT, 1, Integer.MAX_VALUE),
                new StandardBehavior() }));

        // MIN_SELECTED may be 0 while MAX_SELECTED starts at 1. OrderedKeysBehavior receives the
        // pair as min then max, so swapping the arguments would reverse the ordering it is built
        // with.
        SELECTION = new ContentKeyType(messages[326], messages[78], new CompositeBehavior(new ContentBehavior[]
        { new SelectionBehavior(), new RequiredKeysBehavior(ContentKey2.REFERENCE_ID, ContentKey2.OPTIONS_SOURCE),
                new OptionalKeysBehavior(ContentKey2.MIN_SELECTED, ContentKey2.MAX_SELECTED),
                new RangeBehavior(ContentKey2.MIN_SELECTED, 0, Integer.MAX_VALUE),
                new RangeBehavior(ContentKey2.MAX_SELECTED, 1, Integer.MAX_VALUE),
                new OrderedKeysBehavior(ContentKey2.MIN_SELECTED, ContentKey2.MAX_SELECTED) }));

        // Uses the same pattern as SELECTION, applied to MIN_REPEATS and MAX_REPEATS: a lower
        // bound of 0 and a lower bound of 1, plus an ordered pair. REPEAT_SOURCE is the only
        // required key.
        REPEAT = new ContentKeyType(messages[37], messages[247], new CompositeBehavior(new ContentBehavior[]
        { new RequiredKeysBehavior(ContentKey2.REPEAT_SOURCE), new RangeBehavior(ContentKey2.MIN_REPEATS, 0, Integer.MAX_VALUE),
                new RangeBehavior(ContentKey2.MAX_REPEATS, 1, Integer.MAX_VALUE),
                new OrderedKeysBehavior(ContentKey2.MIN_REPEATS, ContentKey2.MAX_REPEATS) }));

        KEY_REFERENCE = new ContentKeyType(messages[200], messages[157], new OptionalKeysBehavior(ContentKey2.KEY));

        RESOURCE = new ContentKeyType(messages[169], messages[184], new CompositeBehavior(
                new OptionalKeysBehavior(ContentKey2.RESOURCE, ContentKey2.RESOURCE_TYPE)));

        MARGINS = new ContentKeyType(messages[239], messages[261], new CompositeBehavior(
                new OptionalKeysBehavior(ContentKey2.MARGIN_TOP, ContentKey2.MARGIN_BOTTOM, ContentKey2.MARGIN_LEFT,
                        ContentKey2.MARGIN_RIGHT)));

        PARAGRAPH = new ContentKeyType(messages[149], messages[180], new PlainBehavior());

        // OPERATOR may take any RelationalOperator value. NUMBER_CONDITION, INDEX_CONDITION and
        // COUNT_CONDITION follow the same shape and differ in the subject key and its bounds.
        SCORE_CONDITION = new ContentKeyType(messages[70], messages[146], new CompositeBehavior(new ContentBehavior[]
        { new StandardBehavior(), new RequiredKeysBehavior(ContentKey2.SCORE, ContentKey2.OPERATOR),
                new OptionalKeysBehavior(ContentKey2.CONDITION_NAME),
                new AllowedValuesBehavior(ContentKey2.OPERATOR, RelationalOperator.values()) }));

        // This deprecated type is still built and registered, so content that names it keeps
        // resolving through fromName.
        LEGACY_CONDITION = new ContentKeyType(messages[68], messages[278], new LegacyConditionBehavior());

        SCALE_REF = new ContentKeyType(messages[57], messages[42], new CompositeBehavior(new ContentBehavior[]
        { new StandardBehavior(), new RequiredKeysBehavior(ContentKey2.SCALE, ContentKey2.LEVEL) }));

        // Seven keys are required together, and LEVEL and COMMENT are optional. RUBRIC_DEFINITION
        // mirrors this list key for key, with RUBRIC keys in place of the SCALE ones.
        SCALE_DEFINITION = new ContentKeyType(messages[192], messages[289], new CompositeBehavior(new ContentBehavior[]
        { new StandardBehavior(),
                new RequiredKeysBehavior(ContentKey2.LABEL, ContentKey2.SCALE, ContentKey2.IDENTIFIER, ContentKey2.SCALE_MIN,
                        ContentKey2.SCALE_MAX, ContentKey2.SCALE_STEP, ContentKey2.SCALE_DEFAULT),
                new OptionalKeysBehavior(ContentKey2.LEVEL, ContentKey2.COMMENT) }));

        TEMPLATE_INSTANCE = new ContentKeyType(messages[220], messages[10], new CompositeBehavior(true, true, new ContentBehavior[]
        { new OptionalKeysBehavior(ContentKey2.STYLE_CLASS), new RequiredKeysBehavior(ContentKey2.TEMPLATE),
                new StandardBehavior() }));

        // SAMPLE_RATIO is bounded 0.0 to 1.0, MIN_SAMPLES starts at 0 and MAX_SAMPLES at 1. Unlike
        // SELECTION and REPEAT, no OrderedKeysBehavior links the min and max keys here.
        SAMPLING = new ContentKeyType(messages[49], messages[260], new CompositeBehavior(new ContentBehavior[]
        { new RequiredKeysBehavior(ContentKey2.POOL),
                new OptionalKeysBehavior(ContentKey2.SAMPLE_RATIO, ContentKey2.SAMPLE_SEED, ContentKey2.MIN_SAMPLES,
                        ContentKey2.MAX_SAMPLES),
                new RangeBehavior(ContentKey2.SAMPLE_RATIO, 0.0d, 1.0d),
                new RangeBehavior(ContentKey2.MIN_SAMPLES, 0, Integer.MAX_VALUE),
                new RangeBehavior(ContentKey2.MAX_SAMPLES, 1, Integer.MAX_VALUE) }));

        INPUT = new ContentKeyType(messages[77], messages[25], new CompositeBehavior(new ContentBehavior[]
        { new OptionalKeysBehavior(ContentKey2.INPUT_NAME), new StandardBehavior() }));

        HOTSPOT = new ContentKeyType(messages[213], messages[259], new HotspotBehavior());

        // NUMBER's range runs from Integer.MIN_VALUE to Integer.MAX_VALUE, so any int passes the
        // bounds check. ADJUSTMENT uses the same full range for ADJUSTMENT_AMOUNT.
        NUMBER_CONDITION = new ContentKeyType(messages[273], messages[45], new CompositeBehavior(new ContentBehavior[]
        { new StandardBehavior(), new RequiredKeysBehavior(ContentKey2.NUMBER, ContentKey2.OPERATOR),
                new OptionalKeysBehavior(ContentKey2.CONDITION_NAME),
                new RangeBehavior(ContentKey2.NUMBER, Integer.MIN_VALUE, Integer.MAX_VALUE),
                new AllowedValuesBehavior(ContentKey2.OPERATOR, RelationalOperator.values()) }));

        ELSE_CONDITION = new ContentKeyType(messages[119], messages[61], new CompositeBehavior(new ContentBehavior[]
        { new OptionalKeysBehavior(ContentKey2.CONDITION_NAME), new StandardBehavior() }));

        PLACEHOLDER = new ContentKeyType(messages[286], messages[87], new StandardBehavior());

        PROPERTY = new ContentKeyType(messages[238], messages[22], new CompositeBehavior(
                new OptionalKeysBehavior(ContentKey2.NAME, ContentKey2.PROPERTY_TYPE)));

        VARIABLE = new ContentKeyType(messages[82], messages[307], new RequiredKeysBehavior(ContentKey2.NAME, ContentKey2.VALUE));

        CHOICE_GROUP = new ContentKeyType(messages[203], messages[243], new CompositeBehavior(new ContentBehavior[]
        { new RequiredKeysBehavior(ContentKey2.CHOICES, ContentKey2.IDENTIFIER),
                new OptionalKeysBehavior(ContentKey2.COMMENT, ContentKey2.LABEL, ContentKey2.SHUFFLE, ContentKey2.LAYOUT),
                new MinimumLengthBehavior(2, ContentKey2.CHOICES) }));

        DEFAULT_VALUE = new ContentKeyType(messages[118], messages[201], new OptionalKeysBehavior(ContentKey2.DEFAULT_NAME, ContentKey2.VALUE));

        TABLE = new ContentKeyType(messages[271], messages[185], new TableBehavior());

        // VALUE is required and also given to ValuePatternBehavior. KEY_VALUE and KEY_PATTERN use
        // the same required-plus-pattern pair, and only KEY_ANSWER adds IGNORE_CASE and
        // WHITE_SPACE as optional keys.
        KEY_ANSWER = new ContentKeyType(messages[230], messages[181], new CompositeBehavior(new ContentBehavior[]
        { new RequiredKeysBehavior(ContentKey2.KEY, ContentKey2.VALUE),
                new OptionalKeysBehavior(ContentKey2.IGNORE_CASE, ContentKey2.WHITE_SPACE),
                new ValuePatternBehavior(ContentKey2.VALUE) }));

        BLOCK = new ContentKeyType(messages[263], messages[127], new CompositeBehavior(new ContentBehavior[]
        { new RequiredKeysBehavior(ContentKey2.IDENTIFIER), new OptionalKeysBehavior(ContentKey2.COMMENT, ContentKey2.LABEL) }));

        BREAK = new ContentKeyType(messages[96], messages[112], new CompositeBehavior(new OptionalKeysBehavior(ContentKey2.BREAK_STYLE)));

        DRAWING = new ContentKeyType(messages[174], messages[28], new DrawingBehavior());

        // REFERENCE_TARGET appears twice: it must be present, and TargetReferenceBehavior receives
        // that same key for its own check.
        REFERENCE = new ContentKeyType(messages[257], messages[300], new CompositeBehavior(new ContentBehavior[]
        { new RequiredKeysBehavior(ContentKey2.REFERENCE_NAME, ContentKey2.REFERENCE_TARGET),
                new TargetReferenceBehavior(ContentKey2.REFERENCE_TARGET) }));

        SCRIPT = new ContentKeyType(messages[270], messages[266], new CompositeBehavior(new ContentBehavior[]
        { new RequiredKeysBehavior(ContentKey2.SCRIPT_SOURCE), new ScriptBehavior() }));

        // CELL_COUNT has a range of 1 to Integer.MAX_VALUE but is not in the required list here,
        // whereas GRID_LAYOUT requires it. ROWS and COLUMNS are both required and at least 1.
        GRID = new ContentKeyType(messages[36], messages[258], new CompositeBehavior(new ContentBehavior[]
        { new RequiredKeysBehavior(ContentKey2.GRID_SOURCE, ContentKey2.ROWS, ContentKey2.COLUMNS),
                new RangeBehavior(ContentKey2.CELL_COUNT, 1, Integer.MAX_VALUE),
                new RangeBehavior(ContentKey2.ROWS, 1, Integer.MAX_VALUE),
                new RangeBehavior(ContentKey2.COLUMNS, 1, Integer.MAX_VALUE), new GridBehavior() }));

        // SPACING is required and may be 0, while CELL_COUNT, ROWS and COLUMNS must each be at
        // least 1.
        GRID_LAYOUT = new ContentKeyType(messages[207], messages[171], new CompositeBehavior(new ContentBehavior[]
        { new RequiredKeysBehavior(ContentKey2.CELL_COUNT, ContentKey2.ROWS, ContentKey2.SPACING, ContentKey2.COLUMNS),
                new RangeBehavior(ContentKey2.CELL_COUNT, 1, Integer.MAX_VALUE),
                new RangeBehavior(ContentKey2.ROWS, 1, Integer.MAX_VALUE),
                new RangeBehavior(ContentKey2.SPACING, 0, Integer.MAX_VALUE),
                new RangeBehavior(ContentKey2.COLUMNS, 1, Integer.MAX_VALUE), new GridLayoutBehavior() }));

        MEDIA = new ContentKeyType(messages[115], messages[141], new CompositeBehavior(new ContentBehavior[]
        { new OptionalKeysBehavior(ContentKey2.MEDIA_SOURCE, ContentKey2.AUTOPLAY, ContentKey2.LOOP, ContentKey2.LABEL,
                ContentKey2.CONTROLS),
                new EmbeddedContentBehavior() }));

        LABELED = new ContentKeyType(messages[103], messages[99], new CompositeBehavior(new OptionalKeysBehavior(ContentKey2.LABEL)));

        // The three PROMPT text keys are required and share one MinimumLengthBehavior of 1. Style,
        // alignment and width are declared optional through two separate OptionalKeysBehavior
        // instances.
        PROMPT = new ContentKeyType(messages[303], messages[236], new CompositeBehavior(new ContentBehavior[]
        { new RequiredKeysBehavior(ContentKey2.LABEL, ContentKey2.PROMPT_TEXT, ContentKey2.PROMPT_TITLE,
                ContentKey2.PROMPT_INSTRUCTION, ContentKey2.IDENTIFIER),
                new MinimumLengthBehavior(1, ContentKey2.PROMPT_TEXT, ContentKey2.PROMPT_TITLE, ContentKey2.PROMPT_INSTRUCTION),
                new OptionalKeysBehavior(ContentKey2.PROMPT_STYLE),
                new OptionalKeysBehavior(ContentKey2.PROMPT_ALIGN, ContentKey2.PROMPT_WIDTH) }));

        PANEL = new ContentKeyType(messages[298], messages[268], new CompositeBehavior(new ContentBehavior[]
        { new RequiredKeysBehavior(ContentKey2.IDENTIFIER),
                new OptionalKeysBehavior(ContentKey2.COMMENT, ContentKey2.LABEL, ContentKey2.PANEL_WIDTH,
                        ContentKey2.PANEL_HEIGHT) }));

        RUBRIC_REF = new ContentKeyType(messages[139], messages[102], new CompositeBehavior(new ContentBehavior[]
        { new StandardBehavior(), new RequiredKeysBehavior(ContentKey2.RUBRIC, ContentKey2.LEVEL) }));

        RUBRIC_DEFINITION = new ContentKeyType(messages[241], messages[133], new CompositeBehavior(new ContentBehavior[]
        { new StandardBehavior(),
                new RequiredKeysBehavior(ContentKey2.LABEL, ContentKey2.RUBRIC, ContentKey2.IDENTIFIER, ContentKey2.RUBRIC_MIN,
                        ContentKey2.RUBRIC_MAX, ContentKey2.RUBRIC_STEP, ContentKey2.RUBRIC_DEFAULT),
                new OptionalKeysBehavior(ContentKey2.LEVEL, ContentKey2.COMMENT) }));

        // Passes false for both composite flags, as do BRANCH, JUMP, ASSIGNMENT, PAGE, LOOP,
        // CANVAS, PAGINATION, MAPPING, the outer wrapper of LINK_TEMPLATE, NAVIGATION_RULE and
        // BOOKMARK.
        NAVIGATION_LINK = new ContentKeyType(messages[223], messages[44], new CompositeBehavior(false, false, new ContentBehavior[]
        { new StandardBehavior(), new OptionalKeysBehavior(ContentKey2.LINK_CONDITION),
                new RequiredKeysBehavior(ContentKey2.LINK_FROM, ContentKey2.LINK_TO, ContentKey2.SOURCE) }));

        DATA_SOURCE = new ContentKeyType(messages[18], messages[309], new CompositeBehavior(new ContentBehavior[]
        { new StandardBehavior(),
                new OptionalKeysBehavior(ContentKey2.SOURCE_NAME, ContentKey2.SOURCE_KIND, ContentKey2.SOURCE_PATH) }));

        MARKER = new ContentKeyType(messages[106], messages[121], new CompositeBehavior(new OptionalKeysBehavior(ContentKey2.MARKER_TYPE)));

        SEQUENCE = new ContentKeyType(messages[60], messages[168], new SequenceBehavior());

        MATRIX = new ContentKeyType(messages[163], messages[296], new MatrixBehavior());

        KEY_VALUE = new ContentKeyType(messages[304], messages[154], new CompositeBehavior(new ContentBehavior[]
        { new RequiredKeysBehavior(ContentKey2.KEY, ContentKey2.VALUE), new ValuePatternBehavior(ContentKey2.VALUE) }));

        RESOURCE_REGION = new ContentKeyType(messages[117], messages[295], new CompositeBehavior(
                new RequiredKeysBehavior(ContentKey2.RESOURCE, ContentKey2.INDEX, ContentKey2.REGION_START,
                        ContentKey2.REGION_END)));

        // ConditionalBehavior is combined with a required BRANCH_TARGET and BranchBehavior.
        // INPUT_CONDITION also uses ConditionalBehavior, but with INPUT_NAME as its required key.
        BRANCH = new ContentKeyType(messages[83], messages[19], new CompositeBehavior(false, false, new ContentBehavior[]
        { new StandardBehavior(), new ConditionalBehavior(), new RequiredKeysBehavior(ContentKey2.BRANCH_TARGET),
                new BranchBehavior() }));

        JUMP = new ContentKeyType(messages[305], messages[29], new CompositeBehavior(false, false, new ContentBehavior[]
        { new StandardBehavior(), new OptionalKeysBehavior(ContentKey2.JUMP_LABEL),
                new RequiredKeysBehavior(ContentKey2.JUMP_TARGET), new JumpBehavior() }));

        // ASSIGNMENT_VALUE must be present and pass ValuePatternBehavior. ASSIGNMENT_VARIABLE must
        // be present and at least 1 long, and AssignmentBehavior adds its own checks.
        ASSIGNMENT = new ContentKeyType(messages[138], messages[144], new CompositeBehavior(false, false, new ContentBehavior[]
        { new StandardBehavior(), new RequiredKeysBehavior(ContentKey2.ASSIGNMENT_VARIABLE, ContentKey2.ASSIGNMENT_VALUE),
                new OptionalKeysBehavior(ContentKey2.COMMENT), new ValuePatternBehavior(ContentKey2.ASSIGNMENT_VALUE),
                new MinimumLengthBehavior(1, ContentKey2.ASSIGNMENT_VARIABLE), new AssignmentBehavior() }));

        TEMPLATE_REF = new ContentKeyType(messages[98], messages[227], new CompositeBehavior(new OptionalKeysBehavior(ContentKey2.TEMPLATE)));

        INSERTION = new ContentKeyType(messages[20], messages[93], new CompositeBehavior(
                new RequiredKeysBehavior(ContentKey2.CONTENT, ContentKey2.INSERT_POSITION, ContentKey2.REFERENCE_TARGET)));

        SEPARATOR = new ContentKeyType(messages[231], messages[164], new StandardBehavior());

        // Shares INSERT_POSITION and REFERENCE_TARGET with INSERTION and also requires INSERT_MODE
        // and INSERT_COUNT, together with InsertionBehavior.
        INSERTION_RULE = new ContentKeyType(messages[124], messages[312], new CompositeBehavior(new ContentBehavior[]
        { new InsertionBehavior(),
                new RequiredKeysBehavior(ContentKey2.INSERT_POSITION, ContentKey2.INSERT_MODE, ContentKey2.INSERT_COUNT,
                        ContentKey2.REFERENCE_TARGET) }));

        PAGE = new ContentKeyType(messages[205], messages[162], new CompositeBehavior(false, false, new ContentBehavior[]
        { new PageBehavior(), new PageLayoutBehavior(),
                new OptionalKeysBehavior(ContentKey2.LOCALE, ContentKey2.PAGE_NUMBERING, ContentKey2.HEADER, ContentKey2.STYLE),
                new PageContentBehavior() }));

        STYLE = new ContentKeyType(messages[275], messages[269], new CompositeBehavior(
                new OptionalKeysBehavior(ContentKey2.STYLE_CLASS, ContentKey2.STYLE_RULES)));

        LOOP = new ContentKeyType(messages[89], messages[147], new CompositeBehavior(false, false, new ContentBehavior[]
        { new LoopBehavior(), new StandardBehavior(), new LoopBodyBehavior() }));

        // Unlike the other conditions, OPERATOR is limited to just two constants,
        // RelationalOperator.EQ and NEQ, passed one by one. VALUE is limited to the
        // PreconditionEvaluator.ItemState values.
        ITEM_STATE_CONDITION = new ContentKeyType(messages[113], messages[240], new CompositeBehavior(new ContentBehavior[]
        { new RequiredKeysBehavior(ContentKey2.SUBJECT, ContentKey2.OPERATOR, ContentKey2.VALUE),
                new AllowedValuesBehavior(ContentKey2.OPERATOR, RelationalOperator.EQ, RelationalOperator.NEQ),
                new AllowedValuesBehavior(ContentKey2.VALUE, PreconditionEvaluator.ItemState.values()) }));

        INDEX_CONDITION = new ContentKeyType(messages[175], messages[34], new CompositeBehavior(new ContentBehavior[]
        { new StandardBehavior(), new RequiredKeysBehavior(ContentKey2.INDEX, ContentKey2.OPERATOR),
                new RangeBehavior(ContentKey2.INDEX, 0, Integer.MAX_VALUE),
                new AllowedValuesBehavior(ContentKey2.OPERATOR, RelationalOperator.values()) }));

        KEY_PATTERN = new ContentKeyType(messages[216], messages[279], new CompositeBehavior(new ContentBehavior[]
        { new RequiredKeysBehavior(ContentKey2.KEY, ContentKey2.VALUE), new ValuePatternBehavior(ContentKey2.VALUE) }));

        // CONDITIONS must be present with a length of at least 1, and LOGICAL_OPERATOR must be one
        // of the LogicalOperator values.
        COMPOUND_CONDITION = new ContentKeyType(messages[277], messages[212], new CompositeBehavior(new ContentBehavior[]
        { new StandardBehavior(), new RequiredKeysBehavior(ContentKey2.CONDITIONS, ContentKey2.LOGICAL_OPERATOR),
                new MinimumLengthBehavior(1, ContentKey2.CONDITIONS),
                new AllowedValuesBehavior(ContentKey2.LOGICAL_OPERATOR, LogicalOperator.values()) }));

        ITEM_REFERENCE = new ContentKeyType(messages[86], messages[191], new ItemReferenceBehavior());

        ITEM_GROUP = new ContentKeyType(messages[255], messages[255], new ItemGroupBehavior());

        HYPERLINK = new ContentKeyType(messages[73], messages[81], new CompositeBehavior(true, true, new ContentBehavior[]
        { new HyperlinkBehavior(),
                new OptionalKeysBehavior(ContentKey2.LINK_ICON, ContentKey2.LINK_TITLE, ContentKey2.LINK_TOOLTIP,
                        ContentKey2.LINK_WINDOW, ContentKey2.SOURCE, ContentKey2.LINK_WIDTH, ContentKey2.LINK_HEIGHT) }));

        // SPAN must be at least 1 here, whereas SPLIT and REPEAT_BLOCK bound their SPAN from 2.
        SPACER = new ContentKeyType(messages[283], messages[63], new CompositeBehavior(new ContentBehavior[]
        { new RequiredKeysBehavior(ContentKey2.SPAN), new RangeBehavior(ContentKey2.SPAN, 1, Integer.MAX_VALUE) }));

        CANVAS = new ContentKeyType(messages[172], messages[23], new CompositeBehavior(false, false, new ContentBehavior[]
        { new CanvasBehavior(), new SizeBehavior(ContentKey2.WIDTH, ContentKey2.HEIGHT) }));

        TIMER = new ContentKeyType(messages[145], messages[274], new TimerBehavior());

        PAGINATION = new ContentKeyType(messages[95], messages[135], new CompositeBehavior(false, false, new ContentBehavior[]
        { new RequiredKeysBehavior(ContentKey2.MIN_LENGTH), new RangeBehavior(ContentKey2.MIN_LENGTH, 1, Integer.MAX_VALUE) }));

        TEXT_INPUT = new ContentKeyType(messages[198], messages[229], new CompositeBehavior(new ContentBehavior[]
        { new RequiredKeysBehavior(ContentKey2.INPUT_ID, ContentKey2.INPUT_MASK, ContentKey2.MIN_LENGTH, ContentKey2.MAX_LENGTH,
                ContentKey2.LINES, ContentKey2.WRAP, ContentKey2.SPELLCHECK),
                new OptionalKeysBehavior(ContentKey2.INPUT_HINT, ContentKey2.RESULT_NAME) }));

        DIVIDER = new ContentKeyType(messages[328], messages[158], new CompositeBehavior(new ContentBehavior[]
        { new DividerBehavior(), new OptionalKeysBehavior(ContentKey2.COMMENT, ContentKey2.STYLE) }));

        CONSTANT = new ContentKeyType(messages[248], messages[148], new RequiredKeysBehavior(ContentKey2.NAME, ContentKey2.VALUE));

        TEXT_AREA = new ContentKeyType(messages[218], messages[250], new CompositeBehavior(
                new RequiredKeysBehavior(ContentKey2.INPUT_ID, ContentKey2.MIN_LENGTH, ContentKey2.MAX_LENGTH, ContentKey2.LINES,
                        ContentKey2.AREA_COLUMNS, ContentKey2.AREA_ROWS, ContentKey2.RESULT_NAME)));

        // Two ordered pairs are given, (MIN_LENGTH, MAX_LENGTH) and (DECIMALS, MIN_LENGTH), which
        // together chain DECIMALS, MIN_LENGTH and MAX_LENGTH in that argument order.
        // DecimalsBehavior also receives DECIMALS.
        NUMERIC_INPUT = new ContentKeyType(messages[125], messages[182], new CompositeBehavior(new ContentBehavior[]
        { new RequiredKeysBehavior(ContentKey2.INPUT_KEY, ContentKey2.INPUT_LABEL, ContentKey2.MIN_LENGTH, ContentKey2.MAX_LENGTH,
                ContentKey2.DECIMALS, ContentKey2.FORMAT, ContentKey2.POSITION),
                new OrderedKeysBehavior(ContentKey2.MIN_LENGTH, ContentKey2.MAX_LENGTH),
                new OrderedKeysBehavior(ContentKey2.DECIMALS, ContentKey2.MIN_LENGTH),
                new DecimalsBehavior(ContentKey2.DECIMALS) }));

        ORDER_LIST = new ContentKeyType(messages[85], messages[252], new CompositeBehavior(new ContentBehavior[]
        { new RequiredKeysBehavior(ContentKey2.ENTRIES), new MinimumLengthBehavior(2, ContentKey2.ENTRIES) }));

        FIELD = new ContentKeyType(messages[186], messages[41], new CompositeBehavior(new ContentBehavior[]
        { new RequiredKeysBehavior(ContentKey2.INPUT_KEY, ContentKey2.INPUT_LABEL, ContentKey2.MIN_LENGTH, ContentKey2.MAX_LENGTH,
                ContentKey2.FORMAT, ContentKey2.POSITION),
                new FieldBehavior() }));

        ICON = new ContentKeyType(messages[140], messages[155], new CompositeBehavior(new RequiredKeysBehavior(ContentKey2.IMAGE_SOURCE)));

        NAMED_BLOCK = new ContentKeyType(messages[123], messages[221], new CompositeBehavior(new ContentBehavior[]
        { new RequiredKeysBehavior(ContentKey2.NAME), new NamedBlockBehavior() }));

        // Reuses FormStartRule and FormContentRule from FORM's list, with only SECTION_TITLE as an
        // extra optional key.
        FORM_SECTION = new ContentKeyType(messages[242], messages[233], new CompositeBehavior(true, true, new ContentBehavior[]
        { new FormStartRule(), new OptionalKeysBehavior(ContentKey2.SECTION_TITLE), new FormContentRule() }));

        MATCH_LIST = new ContentKeyType(messages[190], messages[302], new CompositeBehavior(new ContentBehavior[]
        { new RequiredKeysBehavior(ContentKey2.ENTRIES), new MinimumLengthBehavior(2, ContentKey2.ENTRIES) }));

        AGGREGATION = new ContentKeyType(messages[40], messages[79], new CompositeBehavior(new ContentBehavior[]
        { new AggregationBehavior(), new RequiredKeysBehavior(ContentKey2.OPERATION, ContentKey2.AGGREGATION_SOURCE),
                new StandardBehavior() }));

        SCORE_RULE = new ContentKeyType(messages[195], messages[35], new CompositeBehavior(new ContentBehavior[]
        { new RequiredKeysBehavior(ContentKey2.REFERENCE_ID, ContentKey2.SCORE_VALUE, ContentKey2.OPERATION),
                new StandardBehavior(), new ScoreRuleBehavior() }));

        COMMENT = new ContentKeyType(messages[282], messages[183], new CompositeBehavior(new ContentBehavior[]
        { new RequiredKeysBehavior(ContentKey2.COMMENT_TEXT), new StandardBehavior() }));

        SIGNATURE = new ContentKeyType(messages[288], messages[245], new SignatureBehavior());

        EMPTY_BLOCK = new ContentKeyType(messages[211], messages[225], new CompositeBehavior(new StandardBehavior()));

        CHECKBOX = new ContentKeyType(messages[46], messages[142], new CompositeBehavior(
                new RequiredKeysBehavior(ContentKey2.INPUT_ID, ContentKey2.INPUT_LABEL, ContentKey2.CHECKED_VALUE,
                        ContentKey2.UNCHECKED_VALUE)));

        SPLIT = new ContentKeyType(messages[108], messages[152], new CompositeBehavior(new ContentBehavior[]
        { new RequiredKeysBehavior(ContentKey2.SPAN, ContentKey2.SPLIT_DIRECTION),
                new RangeBehavior(ContentKey2.SPAN, 2, Integer.MAX_VALUE) }));

        OUTCOME = new ContentKeyType(messages[131], messages[66], new CompositeBehavior(new ContentBehavior[]
        { new OutcomeBehavior(),
                new OptionalKeysBehavior(ContentKey2.OUTCOME_NAME, ContentKey2.OUTCOME_TYPE, ContentKey2.REFERENCE_ID) }));

        COUNT_CONDITION = new ContentKeyType(messages[33], messages[316], new CompositeBehavior(new ContentBehavior[]
        { new StandardBehavior(), new RequiredKeysBehavior(ContentKey2.AMOUNT, ContentKey2.OPERATOR),
                new RangeBehavior(ContentKey2.AMOUNT, 0, Integer.MAX_VALUE),
                new AllowedValuesBehavior(ContentKey2.OPERATOR, RelationalOperator.values())
        }));

        RESPONSE = new ContentKeyType(messages[122], messages[76], new ResponseBehavior());

        BACKGROUND = new ContentKeyType(messages[62], messages[293], new CompositeBehavior(new OptionalKeysBehavior(ContentKey2.IMAGE_SOURCE)));

        RESOURCE_LINK = new ContentKeyType(messages[32], messages[219], new CompositeBehavior(
                new OptionalKeysBehavior(ContentKey2.RESOURCE, ContentKey2.RESOURCE_TYPE)));

        HEADING = new ContentKeyType(messages[13], messages[265], new PlainBehavior());

        CAPTION = new ContentKeyType(messages[249], messages[222], new PlainBehavior());

        OUTCOME_REF = new ContentKeyType(messages[188], messages[314], new CompositeBehavior(new ContentBehavior[]
        { new OutcomeReferenceBehavior(), new OptionalKeysBehavior(ContentKey2.OUTCOME_TYPE, ContentKey2.REFERENCE_ID) }));

        // ExclusiveKeysBehavior is given ADJUSTMENT_SET and ADJUSTMENT_ADD as a pair. REFERENCE_ID
        // is the only required key, and the optional ADJUSTMENT_AMOUNT may be any int.
        ADJUSTMENT = new ContentKeyType(messages[176], messages[130], new CompositeBehavior(new ContentBehavior[]
        { new RequiredKeysBehavior(ContentKey2.REFERENCE_ID),
                new ExclusiveKeysBehavior(ContentKey2.ADJUSTMENT_SET, ContentKey2.ADJUSTMENT_ADD),
                new OptionalKeysBehavior(ContentKey2.ADJUSTMENT_AMOUNT),
                new RangeBehavior(ContentKey2.ADJUSTMENT_AMOUNT, Integer.MIN_VALUE, Integer.MAX_VALUE) }));

        // Both ends are optional, bounded from 0, and passed to OrderedKeysBehavior as from then
        // to. NAMED_RANGE repeats these four checks and adds a required RANGE_NAME.
        RANGE = new ContentKeyType(messages[262], messages[132], new CompositeBehavior(new ContentBehavior[]
        { new OptionalKeysBehavior(ContentKey2.RANGE_FROM, ContentKey2.RANGE_TO),
                new OrderedKeysBehavior(ContentKey2.RANGE_FROM, ContentKey2.RANGE_TO),
                new RangeBehavior(ContentKey2.RANGE_FROM, 0, Integer.MAX_VALUE),
                new RangeBehavior(ContentKey2.RANGE_TO, 0, Integer.MAX_VALUE) }));

        NAMED_RANGE = new ContentKeyType(messages[26], messages[310], new CompositeBehavior(new ContentBehavior[]
        { new RequiredKeysBehavior(ContentKey2.RANGE_NAME), new OptionalKeysBehavior(ContentKey2.RANGE_FROM, ContentKey2.RANGE_TO),
                new OrderedKeysBehavior(ContentKey2.RANGE_FROM, ContentKey2.RANGE_TO),
                new RangeBehavior(ContentKey2.RANGE_FROM, 0, Integer.MAX_VALUE),
                new RangeBehavior(ContentKey2.RANGE_TO, 0, Integer.MAX_VALUE) }));

        REPEAT_BLOCK = new ContentKeyType(messages[97], messages[161], new CompositeBehavior(new ContentBehavior[]
        { new RequiredKeysBehavior(ContentKey2.SPAN, ContentKey2.BLOCK_SOURCE),
                new RangeBehavior(ContentKey2.SPAN, 2, Integer.MAX_VALUE) }));

        MAPPING = new ContentKeyType(messages[24], messages[53], new CompositeBehavior(false, false, new ContentBehavior[]
        { new OptionalKeysBehavior(ContentKey2.MAP_DEFAULT), new RequiredKeysBehavior(ContentKey2.MAP_FROM, ContentKey2.MAP_TO) }));

        CONNECTION = new ContentKeyType(messages[276], messages[306], new CompositeBehavior(
                new ContentBehavior[]
                { new StandardBehavior(), new RequiredKeysBehavior(ContentKey2.CONNECTION_NAME, ContentKey2.CONNECTION_ADDRESS) }));

        // Reuses FormNavigationRule, the same rule class that FORM and SUBFORM include.
        NAVIGATION = new ContentKeyType(messages[294], messages[90], new CompositeBehavior(new ContentBehavior[]
        { new NavigationBehavior(), new FormNavigationRule() }));

        MESSAGE_BOX = new ContentKeyType(messages[170], messages[136], new CompositeBehavior(new ContentBehavior[]
        { new MessageBoxBehavior(), new EmbeddedContentBehavior(),
                new OptionalKeysBehavior(ContentKey2.MESSAGE, ContentKey2.STYLE) }));

        LEGACY_PARAMETER = new ContentKeyType(messages[208], messages[114], new CompositeBehavior(new ContentBehavior[]
        { new OptionalKeysBehavior(ContentKey2.NAME, ContentKey2.PARAMETER_TYPE, ContentKey2.VALUE), new StandardBehavior() }));

        TEXT_CONDITION = new ContentKeyType(messages[290], messages[204], new CompositeBehavior(new ContentBehavior[]
        { new RequiredKeysBehavior(ContentKey2.SUBJECT, ContentKey2.OPERATOR, ContentKey2.VALUE),
                new OptionalKeysBehavior(ContentKey2.WHITE_SPACE, ContentKey2.IGNORE_CASE),
                new AllowedValuesBehavior(ContentKey2.OPERATOR, RelationalOperator.values()),
                new AllowedValuesBehavior(ContentKey2.WHITE_SPACE, WhiteSpace.values()) }));

        // TERM_DEFINITION is handed to MinimumLengthBehavior and to LengthLimitBehavior, each with
        // 1 as the number. TERM_TEXT gets only the minimum.
        TERM = new ContentKeyType(messages[30], messages[232], new CompositeBehavior(new ContentBehavior[]
        { new RequiredKeysBehavior(ContentKey2.TERM_TEXT, ContentKey2.TERM_DEFINITION),
                new OptionalKeysBehavior(ContentKey2.TERM_SOURCE, ContentKey2.STYLE_CLASS, ContentKey2.TERM_LANGUAGE,
                        ContentKey2.TERM_NOTE),
                new MinimumLengthBehavior(1, ContentKey2.TERM_TEXT), new MinimumLengthBehavior(1, ContentKey2.TERM_DEFINITION),
                new LengthLimitBehavior(1, ContentKey2.TERM_DEFINITION),
                new StandardBehavior(), new TermBehavior() }));

        TRANSLATION = new ContentKeyType(messages[215], messages[137], new CompositeBehavior(new ContentBehavior[]
        { new RequiredKeysBehavior(ContentKey2.TRANSLATION_SOURCE, ContentKey2.TRANSLATION_TEXT),
                new MinimumLengthBehavior(1, ContentKey2.TRANSLATION_SOURCE),
                new MinimumLengthBehavior(1, ContentKey2.TRANSLATION_TEXT), new StandardBehavior(),
                new TranslationBehavior() }));

        KEY_ALIAS = new ContentKeyType(messages[84], messages[251], new CompositeBehavior(
                new OptionalKeysBehavior(ContentKey2.KEY, ContentKey2.ALIAS)));

        CHART = new ContentKeyType(messages[151], messages[105], new ChartBehavior());

        NOTE = new ContentKeyType(messages[67], messages[315], new CompositeBehavior(new OptionalKeysBehavior(ContentKey2.NOTE_TEXT)));

        // The only check is the ordered pair LEGACY_FROM, LEGACY_TO; neither key is declared
        // required or optional.
        LEGACY_RANGE = new ContentKeyType(messages[194], messages[56], new CompositeBehavior(
                new OrderedKeysBehavior(ContentKey2.LEGACY_FROM, ContentKey2.LEGACY_TO)));

        // An outer composite with both flags false wraps an inner array-form composite that holds
        // the actual checks, so the flags apply at the outer level only.
        LINK_TEMPLATE = new ContentKeyType(messages[166], messages[246], new CompositeBehavior(false, false, new ContentBehavior[]
        { new CompositeBehavior(new ContentBehavior[]
        { new StandardBehavior(), new RequiredKeysBehavior(ContentKey2.SOURCE, ContentKey2.LINK_KIND),
                new OptionalKeysBehavior(ContentKey2.TEMPLATE) }) }));

        DATE = new ContentKeyType(messages[9], messages[285], new CompositeBehavior(new ContentBehavior[]
        { new StandardBehavior(),
                new OptionalKeysBehavior(ContentKey2.DATE_FORMAT, ContentKey2.DATE_MIN, ContentKey2.STYLE_CLASS,
                        ContentKey2.DATE_MAX) }));

        POINT = new ContentKeyType(messages[214], messages[107], new CompositeBehavior(
                new OptionalKeysBehavior(ContentKey2.POINT_X, ContentKey2.POINT_Y)));

        IMAGE = new ContentKeyType(messages[55], messages[52], new CompositeBehavior(
                new OptionalKeysBehavior(ContentKey2.STYLE_CLASS, ContentKey2.IMAGE_SOURCE)));

        EQUATION = new ContentKeyType(messages[143], messages[325], new EquationBehavior());

        // RATING_VALUE is required and bounded with doubles from 0.0 to 5.0.
        RATING = new ContentKeyType(messages[244], messages[318], new CompositeBehavior(new ContentBehavior[]
        { new StandardBehavior(), new RequiredKeysBehavior(ContentKey2.RATING_VALUE),
                new RangeBehavior(ContentKey2.RATING_VALUE, 0.0d, 5.0d),
                new OptionalKeysBehavior(ContentKey2.RATING_LABEL) }));

        SLIDER = new ContentKeyType(messages[193], messages[297], new SliderBehavior());

        KEY_NAME = new ContentKeyType(messages[179], messages[116], new CompositeBehavior(new ContentBehavior[]
        { new StandardBehavior(), new RequiredKeysBehavior(ContentKey2.KEY, ContentKey2.NAME) }));

        // Requires the same two keys as KEY_NAME, but through two separate RequiredKeysBehavior
        // instances instead of one holding both.
        KEY_AND_NAME = new ContentKeyType(messages[292], messages[210], new CompositeBehavior(new ContentBehavior[]
        { new StandardBehavior(), new RequiredKeysBehavior(ContentKey2.KEY), new RequiredKeysBehavior(ContentKey2.NAME) }));

        AUDIO = new ContentKeyType(messages[43], messages[217], new AudioBehavior());

        VIDEO = new ContentKeyType(messages[197], messages[72], new VideoBehavior());

        NUMBER = new ContentKeyType(messages[322], messages[196], new NumberBehavior());

        // Compared with FORM, this list has no FormRule and no FormStartRule. It adds a PART_COUNT
        // range, SubformRule and SubformContentRule, takes HEADER and SUBTITLE as optional keys,
        // and drops FOOTER.
        SUBFORM = new ContentKeyType(messages[27], messages[235], new CompositeBehavior(true, true, new ContentBehavior[]
        { new FormLayoutRule(), new FormContentRule(),
                new RangeBehavior(ContentKey2.RATIO, 0.0d, 1.0d),
                new RangeBehavior(ContentKey2.PART_COUNT, 0, Integer.MAX_VALUE),
                new RangeBehavior(ContentKey2.LOWER_COUNT, 0, Integer.MAX_VALUE),
                new RangeBehavior(ContentKey2.EXTRA_COUNT, 0, Integer.MAX_VALUE),
                new RangeBehavior(ContentKey2.UPPER_COUNT, 0, Integer.MAX_VALUE),
                new FormTimeRule(), new FormScoreRule(),
                new KeyDependencyBehavior(ContentKey2.LOWER_COUNT, ContentKey2.UPPER_COUNT),
                new AllowedValuesBehavior(ContentKey2.NAVIGATION_MODE, NavigationMode.values()),
                new AllowedValuesBehavior(ContentKey2.VIEW_MODE, ViewMode.values()),
                new FormNavigationRule(), new SubformRule(), new FormEndRule(),
                new OptionalKeysBehavior(ContentKey2.TITLE, ContentKey2.HEADER, ContentKey2.DESCRIPTION, ContentKey2.SUBTITLE,
                        ContentKey2.LOCALE, ContentKey2.STYLE),
                new FormResultRule(), new FormReviewRule(), new FormSummaryRule(), new SubformContentRule() }));

        // ATTEMPTS is bounded from 1, so a value of 0 falls outside the range.
        ATTEMPT = new ContentKeyType(messages[313], messages[17], new CompositeBehavior(true, true, new ContentBehavior[]
        { new AttemptBehavior(), new RangeBehavior(ContentKey2.ATTEMPTS, 1, Integer.MAX_VALUE) }));

        THEME = new ContentKeyType(messages[48], messages[109], new OptionalKeysBehavior(ContentKey2.THEME_NAME));

        LABEL = new ContentKeyType(messages[308], messages[80], new PlainBehavior());

        SETTING = new ContentKeyType(messages[329], messages[272], new RequiredKeysBehavior(ContentKey2.NAME, ContentKey2.VALUE));

        CHECKED_PARAMETER = new ContentKeyType(messages[202], messages[206], new CompositeBehavior(
                new ContentBehavior[]
                { new RequiredKeysBehavior(ContentKey2.NAME, ContentKey2.VALUE),
                        new ValueCheckBehavior(ContentKey2.VALUE) }));

        DROPDOWN = new ContentKeyType(messages[321], messages[104], new CompositeBehavior(new ContentBehavior[]
        { new RequiredKeysBehavior(ContentKey2.IDENTIFIER, ContentKey2.DROPDOWN_OPTIONS),
                new OptionalKeysBehavior(ContentKey2.COMMENT, ContentKey2.LABEL, ContentKey2.DROPDOWN_DEFAULT, ContentKey2.SHUFFLE,
                        ContentKey2.DROPDOWN_WIDTH, ContentKey2.DROPDOWN_PROMPT),
                new DropdownBehavior() }));

        LANGUAGE = new ContentKeyType(messages[94], messages[153], new CompositeBehavior(new OptionalKeysBehavior(ContentKey2.LANGUAGE_CODE)));

        PICTURE = new ContentKeyType(messages[160], messages[71], new CompositeBehavior(
                new OptionalKeysBehavior(ContentKey2.IMAGE_SOURCE, ContentKey2.STYLE_CLASS)));

        // DependentKeysBehavior receives WEIGHT_SOURCE and WEIGHT as a pair, and WEIGHT is bounded
        // with doubles from 0.0 to 1.0.
        WEIGHTING = new ContentKeyType(messages[209], messages[301], new CompositeBehavior(new ContentBehavior[]
        { new DependentKeysBehavior(ContentKey2.WEIGHT_SOURCE, ContentKey2.WEIGHT),
                new OptionalKeysBehavior(ContentKey2.WEIGHT_GROUP),
                new RangeBehavior(ContentKey2.WEIGHT, 0.0d, 1.0d),
                new StandardBehavior() }));

        OPERATION_STEP = new ContentKeyType(messages[224], messages[327], new CompositeBehavior(
                new RequiredKeysBehavior(ContentKey2.VARIABLE_NAME, ContentKey2.OPERATION, ContentKey2.VALUE)));

        ATTRIBUTE = new ContentKeyType(messages[253], messages[178], new RequiredKeysBehavior(ContentKey2.NAME, ContentKey2.VALUE));

        NAMED_CONTAINER = new ContentKeyType(messages[88], messages[281], new CompositeBehavior(true, true, new ContentBehavior[]
        { new OptionalKeysBehavior(ContentKey2.NAME) }));

        INPUT_CONDITION = new ContentKeyType(messages[92], messages[59], new CompositeBehavior(new ContentBehavior[]
        { new StandardBehavior(), new ConditionalBehavior(), new RequiredKeysBehavior(ContentKey2.INPUT_NAME) }));

        STYLED_TEXT = new ContentKeyType(messages[324], messages[100], new CompositeBehavior(new ContentBehavior[]
        { new OptionalKeysBehavior(ContentKey2.STYLE_CLASS), new RequiredKeysBehavior(ContentKey2.TEXT_CONTENT),
                new MinimumLengthBehavior(1, ContentKey2.TEXT_CONTENT) }));

        // The behavior array is empty, so anything this type reports comes from CompositeBehavior
        // with no child behaviors; ANY is built the same way. GENERIC is also given an alias
        // below.
        GENERIC = new ContentKeyType(messages[254], messages[50], new CompositeBehavior(true, true, new ContentBehavior[]
        {}));

        EMBED = new ContentKeyType(messages[128], messages[15], new CompositeBehavior(new OptionalKeysBehavior(ContentKey2.RESOURCE,
                ContentKey2.RESOURCE_TYPE, ContentKey2.HEIGHT, ContentKey2.EMBED_TITLE, ContentKey2.EMBED_PARAMETERS,
                ContentKey2.TEMPLATE, ContentKey2.EMBED_BORDER, ContentKey2.EMBED_SCROLLING,
                ContentKey2.WIDTH)));

        ALIGNMENT = new ContentKeyType(messages[267], messages[21], new CompositeBehavior(new OptionalKeysBehavior(ContentKey2.ALIGN)));

        // SCALE_FACTOR must lie between 0.5 and 0.8 as doubles, a narrower range than any other
        // bound in this class.
        SCALED_FORMULA = new ContentKeyType(messages[65], messages[120], new CompositeBehavior(new ContentBehavior[]
        { new RequiredKeysBehavior(ContentKey2.CONTENT, ContentKey2.SCALE_FACTOR, ContentKey2.FORMAT),
                new RangeBehavior(ContentKey2.SCALE_FACTOR, 0.5d, 0.8d) }));

        KEY = new ContentKeyType(messages[287], messages[159], new RequiredKeysBehavior(ContentKey2.KEY));

        TOOLBAR = new ContentKeyType(messages[177], messages[199], new ToolbarBehavior());

        CALCULATOR = new ContentKeyType(messages[75], messages[320], new CalculatorBehavior());

        VARIABLE_CONDITION = new ContentKeyType(messages[323], messages[91], new CompositeBehavior(new ContentBehavior[]
        { new RequiredKeysBehavior(ContentKey2.SUBJECT, ContentKey2.NAME, ContentKey2.OPERATOR, ContentKey2.VALUE),
                new AllowedValuesBehavior(ContentKey2.OPERATOR, RelationalOperator.values()) }));

        TARGET_CONTAINER = new ContentKeyType(messages[111], messages[111], new CompositeBehavior(true, true, new ContentBehavior[]
        { new RequiredKeysBehavior(ContentKey2.TARGET), new StandardBehavior() }));

        NAVIGATION_RULE = new ContentKeyType(messages[264], messages[173], new CompositeBehavior(false, false, new ContentBehavior[]
        { new StandardBehavior(), new RequiredKeysBehavior(ContentKey2.RULE_NAME), new OptionalKeysBehavior(ContentKey2.LINK_FROM,
                ContentKey2.LINK_TO, ContentKey2.RULE_ORDER, ContentKey2.TARGET) }));

        BOOKMARK = new ContentKeyType(messages[51], messages[228], new CompositeBehavior(false, false, new ContentBehavior[]
        { new StandardBehavior(),
                new OptionalKeysBehavior(ContentKey2.BOOKMARK_PAGE, ContentKey2.BOOKMARK_ICON),
                new RequiredKeysBehavior(ContentKey2.IDENTIFIER, ContentKey2.LABEL) }));

        HIGHLIGHTER = new ContentKeyType(messages[317], messages[54], new HighlighterBehavior());

        NAMED_SECTION = new ContentKeyType(messages[319], messages[101], new CompositeBehavior(true, true, new ContentBehavior[]
        { new OptionalKeysBehavior(ContentKey2.NAME) }));

        TEMPLATE_USE = new ContentKeyType(messages[237], messages[237], new CompositeBehavior(
                new ContentBehavior[]
                { new RequiredKeysBehavior(ContentKey2.TEMPLATE),
                        new OptionalKeysBehavior(ContentKey2.TEMPLATE_ARGUMENTS, ContentKey2.MEDIA_SOURCE) }));

        // RUBRIC_CELL and RUBRIC_HEADER have identical behavior lists. They differ only in their
        // strings and labels, which is what keeps them apart in checkDuplicates.
        RUBRIC_CELL = new ContentKeyType(messages[234], messages[110], new CompositeBehavior(new ContentBehavior[]
        { new StandardBehavior(), new RequiredKeysBehavior(ContentKey2.RUBRIC, ContentKey2.CELL_TEXT, ContentKey2.CELL_SCORE,
                ContentKey2.CELL_COLUMN, ContentKey2.HEIGHT, ContentKey2.WIDTH),
                new RangeBehavior(ContentKey2.HEIGHT, 0, Integer.MAX_VALUE),
                new RangeBehavior(ContentKey2.WIDTH, 0, Integer.MAX_VALUE) }));

        RUBRIC_HEADER = new ContentKeyType(messages[39], messages[47], new CompositeBehavior(new ContentBehavior[]
        { new StandardBehavior(),
                new RequiredKeysBehavior(ContentKey2.RUBRIC, ContentKey2.CELL_TEXT, ContentKey2.CELL_SCORE,
                        ContentKey2.CELL_COLUMN, ContentKey2.HEIGHT, ContentKey2.WIDTH),
                new RangeBehavior(ContentKey2.HEIGHT, 0, Integer.MAX_VALUE),
                new RangeBehavior(ContentKey2.WIDTH, 0, Integer.MAX_VALUE) }));

        // the types the compiler and the content library name; their strings are their names
        ANY = new ContentKeyType("ANY", "ANY", new CompositeBehavior(true, true, new ContentBehavior[]
        {}));

        // ENTRIES is only optional here, without the minimum length of 2 that CHOICE_LIST,
        // ORDER_LIST and MATCH_LIST apply to it.
        NAME_LIST = new ContentKeyType("NAME_LIST", "NAME_LIST", new OptionalKeysBehavior(ContentKey2.ENTRIES));

        PROTECTED_PRIMARY = new ContentKeyType("PROTECTED_PRIMARY", "PROTECTED_PRIMARY", new StandardBehavior());

        PROTECTED_SECONDARY = new ContentKeyType("PROTECTED_SECONDARY", "PROTECTED_SECONDARY", new StandardBehavior());

        // Created only after every constant exists. The constants get registered by the reflective
        // scan below, not by their constructor.
        namedTypes = new HashMap<String, ContentKeyType>();
        typesByString = new HashMap<String, ContentKeyType>();

        try
        {
            // getFields returns only public fields, including inherited public ones. Because the
            // static constants are read with field.get(null), the int state field and the private
            // maps are skipped by the type test that follows.
            Field[] declFields = ContentKeyType.class.getFields();
            for (Field field : declFields)
            {
                // This is an exact type comparison: a public field declared as a supertype would
                // not be registered, even if it held a ContentKeyType.
                if (field.getType() == ContentKeyType.class)
                    register((ContentKeyType)field.get(null));
            }

            // register overwrites on an equal key, so two constants with the same type string
            // leave one map entry and this pass cannot see them. What it can report here is two
            // registered types sharing a label.
            checkDuplicates(typesByString.values());

            // additional names under which some of the types can be looked up
            namedTypes.put(decode(toChars("")), ROOT);
            namedTypes.put(decode(toChars("")), CUSTOM);
            // Alias keys that reuse a label slot make that label a lookup name of its own. The
            // other aliases are decoded on the spot rather than read from messages.
            namedTypes.put(messages[134], PARAMETER);
            namedTypes.put(decode(toChars("")), PROPERTY);
            namedTypes.put(messages[307], VARIABLE);
            namedTypes.put(decode(toChars("")), REFERENCE);
            namedTypes.put(messages[148], CONSTANT);
            namedTypes.put(decode(toChars("")), FIELD);
            namedTypes.put(messages[272], SETTING);
            namedTypes.put(messages[178], ATTRIBUTE);
            namedTypes.put(decode(toChars("")), GENERIC);
        }
        catch (IllegalAccessException cause)
        {
            // An IllegalAccessException is wrapped in an unchecked exception. Thrown from a static
            // initializer, it surfaces as ExceptionInInitializerError, and the class is then
            // unusable.
            throw new RuntimeException(messages[156], cause);
        }
    }

    /**
     * Creates a new type.
     *
     * @param string type string of the new type
     * @param label label of the new type, returned by {@link #getLabel()}
     * @param behavior behavior the type delegates to
     */
    private ContentKeyType(String string, String label, ContentBehavior behavior)
    {
        // The type string and label are handed to the superclass. register, checkDuplicates and
        // compareTo read them back through toString() and getLabel().
        super(string, label);
        this.behavior = behavior;
        // A string matching the pattern held in messages[4] is refused with an
        // IllegalArgumentException whose text is messages[3], then the string, then a closing
        // quote. The check runs for the constants too, so a rejected constant stops class setup.
        if (string.matches(messages[4]))
            throw new IllegalArgumentException(messages[3] + string + "'");
    }

    /**
     * The four evaluate overloads take a key and value, two nodes and a context, one node and a
     * context, or a single node. Each passes its arguments unchanged to the same-shaped method on
     * behavior and returns that result array as is.
     */
    @Override
    public ContentResult[] evaluate(ContentNode node, ContentKey2 key, Object value)
    {
        return behavior.evaluate(node, key, value);
    }

    @Override
    public ContentResult[] evaluate(ContentNode thizz, ContentNode other, ContentContext context)
    {
        return behavior.evaluate(thizz, other, context);
    }

    @Override
    public ContentResult[] evaluate(ContentNode thizz, ContentContext context)
    {
        return behavior.evaluate(thizz, context);
    }

    @Override
    public ContentResult[] evaluate(ContentNode thizz)
    {
        return behavior.evaluate(thizz);
    }

    /**
     * put replaces any earlier entry under the same key without complaint. For this reason create
     * checks for duplicates before it calls this method.
     */
    private static void register(ContentKeyType type)
    {
        typesByString.put(type.toString(), type);
    }

    /**
     * Validates the arguments, builds the type, checks it against every registered type, and only
     * then registers it. An exception at any step leaves the registry unchanged, and the new type
     * is reachable by its type string only, not through namedTypes.
     */
    public static ContentKeyType create(String string, String label, ContentBehavior behavior)
    {
        // The three arguments are checked in the order string, label, behavior, each with its own
        // message, before the constructor's pattern check can run.
        Validator.notEmpty(messages[1], string);
        Validator.notEmpty(messages[2], label);
        Validator.notNull(messages[0], behavior);
        ContentKeyType type = new ContentKeyType(string, label, behavior);
        // A copy is checked rather than the live map, so a clash never leaves a half-added type
        // behind. For example, with types A and B registered, creating a new A gives
        // duplicateTypes [A], and the exception is thrown before register runs.
        Collection<ContentKeyType> list = new ArrayList<ContentKeyType>(typesByString.values());
        list.add(type);
        checkDuplicates(list);
        register(type);
        return type;
    }

    /**
     * Finds repeats among type strings and among labels independently; both are case-sensitive
     * because plain HashSets are used. Nothing is thrown unless at least one repeat exists, and an
     * empty collection passes.
     */
    private static void checkDuplicates(Collection<ContentKeyType> list)
    {
        Collection<String> types = new HashSet<String>(list.size());
        Collection<String> labels = new HashSet<String>(list.size());
        List<String> duplicateTypes = new ArrayList<String>(list.size());
        List<String> duplicateLabels = new ArrayList<String>(list.size());
        for (ContentKeyType other : list)
        {
            // HashSet.add returns false on a repeat, so only the second and later occurrences land
            // in the duplicate lists. For example, strings A, B, A, A give duplicateTypes [A, A].
            if (!types.add(other.toString())) {
                duplicateTypes.add(other.toString());
            }
            if (!labels.add(other.getLabel())) {
                duplicateLabels.add(other.getLabel());
            }
        } 
        // Both duplicate lists go into one exception, so a caller sees every clash at once. The
        // first constructor argument is always an empty list here.
        if (!duplicateTypes.isEmpty() || !duplicateLabels.isEmpty())
            throw new DuplicateNodeTypeException(Collections.<String>emptyList(), 
                    duplicateTypes, duplicateLabels);
    }

    @Override
    public int compareTo(ContentKeyType o)
    {
        // Compares case-insensitively by type string, so Abc and abc compare as 0 even though
        // checkDuplicates treats them as different strings.
        return this.toString().compareToIgnoreCase(o.toString());
    }

    @Override
    public Toggles getProcessor()
    {
        // A null from the behavior becomes an IllegalStateException carrying messages[5], so
        // callers of this method never receive null.
        Toggles formatter = behavior.getProcessor();
        if (formatter == null)
            throw new IllegalStateException(messages[5]);
        return formatter;
    }

    public static List<ContentKeyType> values()
    {
        // Returns a copy wrapped as unmodifiable. Types added later by create do not show up in a
        // list taken earlier, and its order follows the HashMap.
        return Collections.<ContentKeyType>unmodifiableList(new ArrayList<ContentKeyType>(typesByString.values()));
    }

    /**
     * accepts, isContainer and isLeaf answer directly from the behavior, so the answers depend
     * only on the behavior passed to the constructor.
     */
    @Override
    public boolean accepts(ContentKey2 key)
    {
        return behavior.accepts(key);
    }

    /**
     * Looks in typesByString first, then in namedTypes. A name present in both therefore resolves
     * to the registered type rather than to the alias entry.
     */
    public static ContentKeyType fromName(String s)
    {
        ContentKeyType ret = typesByString.get(s);
        if (ret == null)
        {
            ret = namedTypes.get(s);
        }
        if (ret != null)
            return ret;
        // When neither map has the name, the exception text is messages[7], then the name asked
        // for, then messages[6].
        throw new NoSuchElementException(messages[7] + s + messages[6]);
    }

    @Override
    public boolean isContainer()
    {
        return behavior.isContainer();
    }

    @Override
    public boolean isLeaf()
    {
        return behavior.isLeaf();
    }

    // a one-character string gets its character pre-masked; an empty string stays empty
    private static char[] toChars(String s)
    {
        // Example: a one-character input has its only char XORed with 0x44, which equals 68.
        // decode then XORs index 0 with 68 again, so the char comes back unchanged. Longer inputs
        // are passed through untouched and fully unmasked by decode.
        char[] chars = s.toCharArray();
        if (chars.length == 1)
            chars[0] ^= 0x44;
        return chars;
    }

    // removes the five-character XOR mask from an encoded string
    private static String decode(char[] chars)
    {
        // Works on the given array in place and builds the String from it afterwards, so the
        // caller's array holds the decoded chars once this returns.
        for (int i = 0; i < chars.length; i++)
        {
            int mask;
            // The mask depends only on the position mod 5. For example, index 7 gives 7 % 5 = 2
            // and mask 19, while positions 0 and 4 both use 68. An empty array skips the loop.
            switch (i % 5)
            {
            case 0:
                mask = 68;
                break;
            case 1:
                mask = 114;
                break;
            case 2:
                mask = 19;
                break;
            case 3:
                mask = 96;
                break;
            // Reached only when i % 5 is 4, because the earlier cases cover 0 through 3.
            default:
                mask = 68;
                break;
            }
            chars[i] = (char)(chars[i] ^ mask);
        }
        // intern returns the canonical pooled instance, so repeated decodes of equal content yield
        // the same String object.
        return new String(chars).intern();
    }

}
