/*
 * Checks that registry entities compare by key alone, so copies with one key but a different name
 * or address collapse into one HashSet entry. It also checks how references with a null part
 * compare. For keyed references, whether the name counts depends on the tModel key.
 */
package electric.uddi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

/**
 * Equality and hashing of the registry's structures, which hash-based collections rest on.
 */
public class EqualityTest
{
  private static final String GENERAL_KEYWORDS = "uuid:A035A07C-F362-44DD-8F95-E2B134BF43B4";

  /**
   * Counting through a HashSet means a result of 1 needs equals and hashCode to agree; equal
   * objects with different hashes would count 2.
   */
  private static int distinct( Object... objects )
  {
    return new HashSet<Object>( Arrays.asList( objects ) ).size();
  }

  @Test
  public void entitiesWithOneKeyAreOneEntry()
  {
    Business business = new Business( "One" ), renamedBusiness = new Business( "Two" );
    business.setBusinessKey( "b" );
    renamedBusiness.setBusinessKey( "b" );
    Service service = new Service( "One" ), renamedService = new Service( "Two" );
    service.setServiceKey( "s" );
    renamedService.setServiceKey( "s" );
    TModel tModel = new TModel( "One" ), renamedTModel = new TModel( "Two" );
    tModel.setTModelKey( "t" );
    renamedTModel.setTModelKey( "t" );
    Binding binding = new Binding(), movedBinding = new Binding(), unkeyed = new Binding();
    binding.setBindingKey( "k" );
    movedBinding.setBindingKey( "k" );
    movedBinding.setAddress( "http://127.0.0.1:9/moved" );
    // An unkeyed binding must not equal a keyed one, so a null key is never treated as matching a
    // real key.
    unkeyed.setBindingKey( null );

    assertEquals( 1, distinct( business, renamedBusiness ) );
    assertEquals( 1, distinct( service, renamedService ) );
    assertEquals( 1, distinct( tModel, renamedTModel ) );
    assertEquals( 1, distinct( binding, movedBinding ) );
    assertFalse( unkeyed.equals( binding ) );
  }

  @Test
  public void referencesWithMissingParts()
  {
    AccessPoint untyped = new AccessPoint( "http://127.0.0.1:9/", null );
    assertFalse( new AccessPoint( "http://127.0.0.1:9/", "http" ).equals( untyped ) );
    // Two access points that both lack a URL type still make one entry, so null types compare
    // equal to each other.
    assertEquals( 1, distinct( untyped, new AccessPoint( "http://127.0.0.1:9/", null ) ) );

    // Under GENERAL_KEYWORDS the name takes part in equality, so a null name differs from n. Under
    // uuid:other, on the next line, names a and b with one value make one entry.
    assertFalse( new KeyedReference( null, "v", GENERAL_KEYWORDS ).equals( new KeyedReference( "n", "v", GENERAL_KEYWORDS ) ) );
    assertEquals( 1, distinct( new KeyedReference( "a", "v", "uuid:other" ), new KeyedReference( "b", "v", "uuid:other" ) ) );
  }
}
