/*
 * Tests the selector classes directly on businesses, services, bindings, tModels and assertions
 * built in memory, calling selects with a null server each time. The helpers build a NameSelector
 * from a search string and a Qualifier made of three flags. Each test sets one rule against inputs
 * that should and should not match: name matching modes and languages, AND/OR composition,
 * keyed-reference comparison of categories and identifiers, tModel keys reached through bindings,
 * and the assertion filters.
 */
package electric.uddi.selectors;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import electric.uddi.Assertion;
import electric.uddi.Binding;
import electric.uddi.Business;
import electric.uddi.Category;
import electric.uddi.Identifier;
import electric.uddi.Name;
import electric.uddi.Qualifier;
import electric.uddi.Service;
import electric.uddi.TModel;
import electric.uddi.TModelInstance;
import electric.uddi.UDDIException;

import org.junit.Test;

/**
 * Selectors applied to entities built in memory, with a null server.
 */
public class SelectorsTest
{
   /**
    * Sets, in order, exact name match, case-sensitive match and soundex match.
    */
   private static Qualifier qualifier( boolean exact, boolean caseSensitive, boolean soundex )
   {
      Qualifier qualifier = new Qualifier();
      qualifier.setExactNameMatch( exact );
      qualifier.setCaseSensitiveMatch( caseSensitive );
      qualifier.setSoundexNameMatch( soundex );
      return qualifier;
   }

   /**
    * Builds a NameSelector with no language on the search name and applies it to any entity.
    */
   private static boolean names( String search, Qualifier qualifier, Object entity ) throws UDDIException
   {
      return new NameSelector( new Name(search), qualifier ).selects( null, entity );
   }

   @Test
   public void namesFollowTheQualifierFlags() throws UDDIException
   {
      Business business = new Business( "Acme Widgets" );

      // default (also a null qualifier): leftmost, case-insensitive
      assertTrue( names("acme", null, business) );
      // Qualifier.DEFAULT acts like null: the whole name in upper case still matches.
      assertTrue( names("ACME WIDGETS", Qualifier.DEFAULT, business) );
      // "Widgets" fails because it is not at the start of the name.
      assertFalse( names("Widgets", null, business) );

      // exactNameMatch: the whole name, case still ignored
      assertFalse( names("Acme", qualifier(true, false, false), business) );
      // A full-name match passes in lowercase because case is still ignored.
      assertTrue( names("acme widgets", qualifier(true, false, false), business) );

      // caseSensitiveMatch
      assertFalse( names("acme", qualifier(false, true, false), business) );
      // A case-sensitive prefix with matching case passes.
      assertTrue( names("Acme W", qualifier(false, true, false), business) );
      // Fails only on the lowercase w once exact and case-sensitive matching are combined.
      assertFalse( names("Acme widgets", qualifier(true, true, false), business) );

      // soundexNameMatch: Robert and Rupert share R163, Rubin is R150; also on a tModel's name
      TModel tModel = new TModel( "Robert" );
      assertTrue( names("Rupert", qualifier(false, false, true), tModel) );
      assertFalse( names("Rubin", qualifier(false, false, true), tModel) );
      // Without soundex, "Rupert" is no prefix of "Robert".
      assertFalse( names("Rupert", null, tModel) );

      // any name of a service may match; languages must agree when both are given
      Service service = new Service( "Billing" );
      service.addName( new Name("Facturation", "fr") );
      // "fact" matches the French second name, since the search name has no language.
      assertTrue( names("fact", null, service) );
      assertFalse( new NameSelector( new Name("fact", "en"), null ).selects( null, service ) );
      // "FR" matches "fr", so the language comparison ignores case.
      assertTrue( new NameSelector( new Name("fact", "FR"), null ).selects( null, service ) );
   }

   @Test
   public void andNeedsAllOrNeedsAny() throws UDDIException
   {
      Business business = new Business( "Acme" );
      business.addCategory( new Category("color", "red") );

      AndSelector and = new AndSelector();
      OrSelector or = new OrSelector();
      // An AND or OR with no selectors selects everything.
      assertTrue( and.selects(null, business) );
      assertTrue( or.selects(null, business) );

      ISelector red = new CategorySelector( new Category("color", "red") );
      ISelector blue = new CategorySelector( new Category("color", "blue") );
      and.addSelector( red );
      and.addSelector( blue );
      or.addSelector( red );
      or.addSelector( blue );
      // AND fails on blue while OR passes on red.
      assertFalse( and.selects(null, business) );
      assertTrue( or.selects(null, business) );

      OrSelector blueOnly = new OrSelector();
      blueOnly.addSelector( blue );
      AndSelector nested = new AndSelector();
      nested.addSelector( or );
      nested.addSelector( blueOnly );
      // The outer AND fails because blueOnly fails, although the OR inside it passes.
      assertFalse( nested.selects(null, business) );
   }

   @Test
   public void categoriesAndIdentifiersCompareAsKeyedReferences() throws UDDIException
   {
      Business business = new Business( "Acme" );
      business.addCategory( new Category("color", "red") );
      business.addCategory( new Category("any name", "42", "uuid:tax-1") );
      business.addIdentifier( new Identifier("duns", "123", "uuid:ids-1") );

      // the general keywords taxonomy compares names; any other compares values and keys
      assertFalse( new CategorySelector( new Category("colour", "red") ).selects( null, business ) );
      // A category outside the keywords taxonomy matches on value and key, and the key ignores
      // case even when the name differs.
      assertTrue( new CategorySelector( new Category("other", "42", "UUID:TAX-1") ).selects( null, business ) );
      assertFalse( new CategorySelector( new Category("other", "42", "uuid:tax-2") ).selects( null, business ) );

      // The identifier matches despite a different name, since value and key agree.
      assertTrue( new IdentifierSelector( new Identifier("d-u-n-s", "123", "uuid:ids-1") ).selects( null, business ) );
      assertFalse( new IdentifierSelector( new Identifier("duns", "124", "uuid:ids-1") ).selects( null, business ) );
      // Fails because IdentifierSelector does not look at the categories, where this value and key
      // do occur.
      assertFalse( new IdentifierSelector( new Identifier("any name", "42", "uuid:tax-1") ).selects( null, business ) );

      // the business's own bag, its services' bags, or both combined
      Service service = new Service( "Billing" );
      service.setServiceKey( "s1" );
      service.addCategory( new Category("color", "blue") );
      business.addService( service );
      Category blue = new Category( "color", "blue" );
      Category red = new Category( "color", "red" );
      // Blue sits only on the service, so the business's own bag misses it.
      assertFalse( new CategorySelector( blue ).selects( null, business ) );
      assertTrue( new ServiceCategorySelector( blue ).selects( null, business ) );
      assertFalse( new ServiceCategorySelector( red ).selects( null, business ) );
      // The combined bag holds both the business's red and the service's blue.
      assertTrue( new CombinedCategorySelector( blue ).selects( null, business ) );
      assertTrue( new CombinedCategorySelector( red ).selects( null, business ) );
   }

   @Test
   public void tModelKeysAreFoundThroughBindings() throws UDDIException
   {
      Binding binding = new Binding();
      binding.setBindingKey( "b1" );
      binding.addTModelInstance( new TModelInstance("uuid:tm-1") );
      Service service = new Service( "Billing" );
      service.setServiceKey( "s1" );
      service.addBinding( binding );
      Service empty = new Service( "Empty" );
      empty.setServiceKey( "s2" );
      Business business = new Business( "Acme" );
      business.addService( empty );
      business.addService( service );

      // Given a binding directly, the selector checks that binding's instances, and the key
      // ignores case.
      assertTrue( new BusinessTModelSelector( "UUID:TM-1" ).selects( null, binding ) );
      // Given a business, the selector searches the bindings of each service, past the empty one
      // that comes first.
      assertTrue( new BusinessTModelSelector( "uuid:tm-1" ).selects( null, business ) );
      assertFalse( new BusinessTModelSelector( "uuid:tm-2" ).selects( null, business ) );
      assertTrue( new ServiceTModelSelector( "uuid:tm-1" ).selects( null, service ) );
      // A service with no bindings never matches.
      assertFalse( new ServiceTModelSelector( "uuid:tm-1" ).selects( null, empty ) );
   }

   @Test
   public void assertionsMatchStatusOneBusinessKeyAndReference() throws UDDIException
   {
      Identifier reference = new Identifier( "parent-child", "parent-child", "uuid:rel" );
      Assertion assertion = new Assertion( "A", "B", reference );
      assertion.setFromUserName( "alice" );

      // An empty array of business keys selects nothing, even with no status or reference given.
      assertFalse( new AssertionSelector( null, new String[0], null ).selects( null, assertion ) );
      // Only fromUserName is set, so the status is toKey_incomplete; "B" is the toKey, and one
      // matching key is enough.
      assertTrue( new AssertionSelector( "status:toKey_incomplete", new String[] { "X", "B" }, reference ).selects( null, assertion ) );
      assertFalse( new AssertionSelector( "status:complete", new String[] { "A" }, null ).selects( null, assertion ) );
      // Neither key belongs to the assertion.
      assertFalse( new AssertionSelector( null, new String[] { "Y", "X" }, null ).selects( null, assertion ) );
      // Fails because the reference's name and value differ, although the tModel key is the same.
      assertFalse( new AssertionSelector( null, new String[] { "A" }, new Identifier( "peer-peer", "peer-peer", "uuid:rel" ) ).selects( null, assertion ) );
   }
}
