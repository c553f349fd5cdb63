// Stand-in for the outside framework's electric.util.array.ArrayUtil: copies of arrays with an element added or
// removed, keeping the array's runtime component type.
package electric.util.array;

import java.lang.reflect.Array;

public class ArrayUtil
{
  /** a copy of the array with the element appended */
  public static Object[] addElement( Object[] array, Object element )
  {
    Object[] result = newArray( array, array.length + 1 );
    System.arraycopy( array, 0, result, 0, array.length );
    result[ array.length ] = element;
    return result;
  }

  /** a copy of the array without its first element equal to the given one; the array itself when none is */
  public static Object[] removeElement( Object[] array, Object element )
  {
    for( int i = 0; i < array.length; i++ )
    {
      if( equals( array[ i ], element ) )
        return removeElementAt( array, i );
    }

    return array;
  }

  /** a copy of the array without the element at that index */
  public static Object[] removeElementAt( Object[] array, int index )
  {
    if( index < 0 || index >= array.length )
      throw new ArrayIndexOutOfBoundsException( index );

    Object[] result = newArray( array, array.length - 1 );
    System.arraycopy( array, 0, result, 0, index );
    System.arraycopy( array, index + 1, result, index, array.length - index - 1 );
    return result;
  }

  /** equality by equals, with null equal to null */
  public static boolean equals( Object first, Object second )
  {
    return first == null ? second == null : first.equals( second );
  }

  private static Object[] newArray( Object[] array, int length )
  {
    return (Object[]) Array.newInstance( array.getClass().getComponentType(), length );
  }
}
