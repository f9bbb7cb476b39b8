package vue.exam.core.content;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Validates conversion content keys.
 */
final public class ConversionValidator extends BaseValidator
{
  /** Known conversion types. */
  final private static String[] knownTypes;

  /** Set of known conversion types. */
  final private static Collection<String> knownTypeSet;

  /** Message literals. */
  final private static String[] messages = {
      decode(toChars("")),
      decode(toChars("")), decode(toChars("")),
      decode(toChars("")),
      decode(toChars("")), decode(toChars("")), decode(toChars("")),
      decode(toChars("")), decode(toChars("")), decode(toChars("")),
      decode(toChars("")), decode(toChars("")),
      decode(toChars("")), decode(toChars("")),
      decode(toChars("")),
      decode(toChars("")), decode(toChars("")),
      decode(toChars("")), decode(toChars("")), decode(toChars("")),
      decode(toChars("")),
      decode(toChars("")), decode(toChars("")),
      decode(toChars("")),
      decode(toChars("")),
      decode(toChars(""))
  };

  /** Known types init. */
  static
  {
    knownTypes = new String[] {
        decode(toChars("")), decode(toChars("")),
        decode(toChars("")), decode(toChars("")),
        decode(toChars("")), decode(toChars("")),
        decode(toChars("")), decode(toChars(""))
    };

    knownTypeSet = new HashSet( Arrays.asList(knownTypes) );
  }


  /**
   * Creates a validator for the conversion keys.
   */
  public ConversionValidator()
  {
    super(ContentKey2.MAP,
        ContentKey2.CONVERSION,
        ContentKey2.MAP_TYPE,
        ContentKey2.ROUNDING_MODE,
        ContentKey2.DECIMAL_PLACES);
  }


  /**
   * Validates a single conversion key/value pair.
   *
   * @param targetKey a {@link vue.exam.core.content.ContentKey2}
   *        conversion key.
   *
   * @return a non-null array of {@code ContentResult} instances, but
   *        having array's length greater than 0 if there is a verification
   *        error.
   */
  @Override
  public ContentResult[] validateField( final ContentNode node, final ContentKey2 targetKey, final Object targetValue )
  {
    final ContentResult[] _results = super.validateField(node, targetKey, targetValue);

    final List<ContentResult> results = new ArrayList( Arrays.asList( _results ));

    // apply conversion type check if key belong to this validator
    if( targetKey == ContentKey2.MAP_TYPE )
      if( targetValue.getClass().equals(String.class) )
      {
        final String value = (String) targetValue;

        if(    !messages[6].equalsIgnoreCase(value)
            && !messages[1].equalsIgnoreCase(value)
            && !knownTypeSet.contains(value.toUpperCase()) )
          results.add(
              new ContentResult(true, ContentKey2.MAP_TYPE + messages[0] +
                  knownTypeSet.toString() + messages[5] + value ));
      }


    return results.toArray(EMPTY_RESULTS);
  } // validateField(...)


  /**
   * Checks the arguments and delegates to {@link #validateNode(ContentNode)}.
   */
  public ContentResult[] validate(final ContentNode node, final ContentContext context)
  {
    if( node == null ) throw new IllegalArgumentException(messages[7]);

    if( context == null ) throw new IllegalArgumentException(messages[8]);

    return validateNode(node);
  }

  /**
   * Validates required keys, rounding options and the map of the node.
   *
   * @param node an <b>existing</b> node to check.
   *
   * @return a non-null, possibly empty array of errors if there are any.
   */
  public ContentResult[] validateNode(final ContentNode node )
  {
    if( node == null ) throw new IllegalArgumentException(messages[7]);

    final List<ContentResult> results = new ArrayList();

    for(final ContentKey2 kmn: getKeys() )
      if( node.get(kmn) == null )
        if( kmn != ContentKey2.ROUNDING_MODE && kmn != ContentKey2.DECIMAL_PLACES )
          results.add( new ContentResult(true, true, messages[3] + kmn) );

    results.addAll(checkRoundingOptions(node) );

    results.addAll(checkMapField(node) );

    final ContentResult[] array = results.toArray(EMPTY_RESULTS);

    return array;
  }


  /**
   * Converts map keys to double value if map keys are String. Keys of another
   * type are reported and skipped.
   *
   * @param content map to check
   * @param results list of results to put key check error messages, if any.
   * @param fieldName the same as passed to messages. Delegated to make calling code shorter.
   *
   * @return a new map instance with all of the convertible keys converted to double or the same map if
   *        it is empty.
   */
  private static Map convertKeysToDouble( final Map content, final List<ContentResult> results, final String fieldName)
  {
    if( content == null ) throw new IllegalArgumentException(messages[19]);

    if( results == null ) throw new IllegalArgumentException(messages[18]);

    if( fieldName == null ) throw new IllegalArgumentException( messages[16]);

    if( content == null || content.isEmpty() ) return content;

    final Map reallyConvertedContent = new TreeMap();

    for(Object key: content.keySet() )
    {
      if( key == null )
      {
        results.add(new ContentResult(true, messages[10] + fieldName + messages[12] ));
      }

      else if( key instanceof String )
      {
        try
        {
          reallyConvertedContent.put( new Double(key.toString()), content.get(key) );
        } catch (NumberFormatException ex)
        {
          results.add(new ContentResult(true, messages[15] + fieldName +
              messages[13] + ex.getMessage() ));
        } catch (Exception ex)
        {
          results.add(new ContentResult(true, messages[11] + fieldName + messages[13] + ex.getMessage() ));
        }
      }

      else if( key instanceof Double )
      {
        reallyConvertedContent.put( (Double) key, content.get(key) );
      }
      else
      {
        results.add(
            new ContentResult(true, messages[14] + key.getClass() +
                messages[17] + fieldName ));
      }

    } // for( final Object originalKey: content.keySet() )


    return reallyConvertedContent;
  }


  /**
   * Converts keys to String objects and normalizes them in a case insensitive fashinon.
   * The original map is never changed.
   *
   * @param content map to normalize.
   * @param results message collector.
   * @param fieldName field name used in messages.
   *
   * @return new map instance with normalized String keys.
   */
  private static Map normalizeKeys( final Map content, final List<ContentResult > results, final String fieldName )
  {
    if( content == null ) throw new IllegalArgumentException(messages[19]);

    if( results == null ) throw new IllegalArgumentException(messages[18]);

    if( fieldName == null ) throw new IllegalArgumentException( messages[16]);

    final Map reallyNormalizedContent = new HashMap();

    for(Object key: content.keySet() )
    {
      if( key == null ) results.add(new ContentResult(true, messages[10] + fieldName + messages[12] ));

      if( key != null && !(key instanceof String)  )
        results.add( new ContentResult(true, messages[20] + key.getClass() +
            messages[17] + fieldName ));

      if( key instanceof String )
      {
        reallyNormalizedContent.put(
            key.toString().toLowerCase().trim(),     // normalized key
            content.get(key) );               // corresponding value
      }
    } // for( final Object originalKey: content.keySet() )


    return reallyNormalizedContent;
  }


  /**
   * Determines rounding mode of a {@code String} representation
   * of the mode.
   *
   * @param roundingModeName mode name, may be null.
   *
   * @return {@code UNNECESSARY} for null, a known rounding mode, or null if provided value is not
   *        a valid rounding mode.
   */
  private static RoundingMode parseRoundingMode( String roundingModeName )
  {
    if( roundingModeName == null ) return RoundingMode.UNNECESSARY;

    roundingModeName = roundingModeName.trim();

    // normalize force it to be able to match with enumeration type

    roundingModeName = roundingModeName.toUpperCase().replace(messages[9], "");

    for( final RoundingMode mode: RoundingMode.values() )
    {
      if( mode.toString().equals(roundingModeName) ) return mode;
    }

    return null;
  }


  /**
   * Checks {@code map} availability and content. Converts the
   * map keys according to the map type.
   *
   * @param node content to check. Must not be null.
   *
   * @return a collection of validation messages.
   */
  private static Collection<ContentResult> checkMapField( final ContentNode node )
  {
    final List<ContentResult> results = new ArrayList(5);

    final Map mapContent = (Map) node.get(ContentKey2.MAP);

    if( mapContent == null )
    {
      results.add( new ContentResult(true, messages[3] + ContentKey2.MAP) );
      return results;
    }

    if( mapContent.isEmpty() )
    {
      results.add(
          new ContentResult( true, messages[4] + ContentKey2.MAP + messages[2]));
      return results;
    }

    final String mapType = (String) node.get(ContentKey2.MAP_TYPE);

    if( mapType != null )
    {
      if( knownTypeSet.contains(mapType.toUpperCase()) )
      {
        node.set(ContentKey2.MAP, convertKeysToDouble(mapContent, results, ContentKey2.MAP.toString()));
        return results;
      }

      if( messages[6].equalsIgnoreCase(mapType) )
      {
        node.set(ContentKey2.MAP, normalizeKeys(mapContent, results, ContentKey2.MAP.toString()));
        return results;
      }

      if( messages[1].equalsIgnoreCase(mapType) )
      {
        node.set(ContentKey2.MAP, checkMapEntryTypes(
            mapContent, Double.class, Double.class, results, ContentKey2.MAP.toString()) );
        return results;
      }

      results.add(
          new ContentResult( true, ContentKey2.MAP_TYPE + messages[0] +
              knownTypeSet.toString() + messages[5] + mapType ));
    }

    return results;
  }


  /**
   * Validates rounding options against the map type.
   *
   * @param node content to check. Must not be null.
   *
   * @return a collection of validation messages.
   */
  private static Collection<ContentResult> checkRoundingOptions( final ContentNode node )
  {
    final Collection<ContentResult> violations = new ArrayList();

    final String rndUsingTypeName = (String) node.get(ContentKey2.MAP_TYPE);
    final String roundingModeName = (String)  node.get(ContentKey2.ROUNDING_MODE);
    final Integer dps         = (Integer) node.get(ContentKey2.DECIMAL_PLACES );

    if( messages[1].equals(rndUsingTypeName) )
    {
      final RoundingMode rndModeEnum = parseRoundingMode(roundingModeName);

      if( rndModeEnum == null )
      {
        String validModes = "";

        for(RoundingMode mode: RoundingMode.values() )
        {
          if( validModes.length() > 0 ) validModes += messages[25];

          validModes += messages[9] + mode;
        }

        violations.add(
            new ContentResult(true, true, messages[22] + roundingModeName + messages[21] + validModes + "" ));
      }

      return violations;
    }

    // rounding settings are not expected for other types

    if( roundingModeName != null )
      violations.add(
          new ContentResult( true,true, messages[23] + rndUsingTypeName ));

    if( dps != null )
      violations.add(
          new ContentResult( true, true, messages[24] + rndUsingTypeName ));


    return violations;
  }


  /**
   * Turns a literal into its characters; a single character literal gets its first character flipped.
   * An empty literal stays empty.
   */
  private static char[] toChars( final String literal )
  {
    final char[] chars = literal.toCharArray();
    int length;

    do
    {
      length = chars.length;
      if( length >= 2 || length == 0 ) return chars;
    }
    while( length == 0 );

    chars[0] ^= 2;
    return chars;
  }


  /**
   * Decodes literal characters in place and interns the result.
   */
  private static String decode( final char[] chars )
  {
    int i = 0;

    while( i < chars.length )
    {
      final int key;
      switch( i % 5 )
      {
        case 0:
          key = 43;
          break;
        case 1:
          key = 32;
          break;
        case 2:
          key = 33;
          break;
        case 3:
          key = 27;
          break;
        default:
          key = 2;
          break;
      }
      chars[i] ^= key;
      i++;
    }

    return new String(chars).intern();
  }
}
