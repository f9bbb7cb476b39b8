package vue.exam.core.content;

import java.util.ArrayList;
import java.util.List;

/**
 * Validates range content nodes.
 */
final public class RangeValidator extends BaseValidator
{
  /** Message literals. */
  final private static String[] messages;

  /** Message literal init. */
  static
  {
    messages = new String[] {
        decode("".toCharArray()),
        decode("".toCharArray()),
        decode("".toCharArray()),
        decode("".toCharArray())
    };
  }



  /**
   * Creates a validator for the range keys.
   */
  public RangeValidator()
  {
    super(ContentKey2.RANGES,
        ContentKey2.RANGE_KEY
    );
  }


  /**
   * Delegates to {@link #checkRanges(ContentNode)}.
   */
  public ContentResult[] validate(final ContentNode node, final ContentContext context)
  {
    return checkRanges(node);
  }

  /**
   * Checks that no range starts after its end.
   * @param node content to check.
   * @return a non-null, possibly empty collection of errors if there are any.
   */
  public ContentResult[] checkRanges( final ContentNode node )
  {
    final List<ContentResult> results = new ArrayList( getKeys().size() );

    final ContentNode[] ranges = (ContentNode[]) node.get(
        ContentKey2.RANGES);

    if( ranges == null )
    {
      results.add( new ContentResult(true, messages[2]) );
      return results.toArray(EMPTY_RESULTS);
    }

    for(final ContentNode ml: ranges )
    {
      final String text = (String) ml.get( ContentKey2.RANGE_TEXT );

      final int yIndex = (Integer) ml.get(ContentKey2.RANGE_START);
      final int xIndex = (Integer) ml.get(ContentKey2.RANGE_END);

      if( yIndex > xIndex )
      {
        results.add(
            new ContentResult( true, true, messages[1] + text + messages[3] + yIndex + messages[0] + xIndex )
        );
      }
    }



    final ContentResult[] array = results.toArray(EMPTY_RESULTS);

    return array;
  } // checkRanges(final ContentNode node )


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
          key = 70;
          break;
        case 1:
          key = 113;
          break;
        case 2:
          key = 24;
          break;
        case 3:
          key = 43;
          break;
        default:
          key = 68;
          break;
      }
      chars[i] ^= key;
      i++;
    }

    return new String(chars).intern();
  }
}
