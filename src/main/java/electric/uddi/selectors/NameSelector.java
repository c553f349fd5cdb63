package electric.uddi.selectors;

import electric.uddi.Business;
import electric.uddi.IUDDIServer;
import electric.uddi.Name;
import electric.uddi.Qualifier;
import electric.uddi.Service;
import electric.uddi.TModel;
import electric.uddi.UDDIException;

import org.apache.commons.codec.language.Soundex;

/**
 * Selects a business or service with a name that matches the given one, or a tModel whose name
 * does. The qualifier decides how names compare:
 * - exactNameMatch: the whole name must match; otherwise the given name must start the entity's
 *   name (leftmost match), so an empty name matches every name;
 * - caseSensitiveMatch: case counts; otherwise it is ignored;
 * - soundexNameMatch: the names only need the same soundex code (case and the other flags do not
 *   apply). A name that has no soundex code (no letters, or letters outside A-Z) is compared as
 *   text instead.
 * A null qualifier means the defaults: leftmost and case-insensitive. When the given name and the
 * entity's name both carry a language, the languages must be the same too (case ignored).
 */
public final class NameSelector implements ISelector
{
   private static final Soundex SOUNDEX = new Soundex();

   private Name name;
   private Qualifier qualifier;

   public NameSelector( Name name, Qualifier qualifier )
   {
      this.name = name;
      this.qualifier = qualifier != null ? qualifier : Qualifier.DEFAULT;
   }

   public boolean selects( IUDDIServer server, Object entity ) throws UDDIException
   {
      if ( entity instanceof Business )
         return matchesAny( ((Business)entity).getNames() );
      else if ( entity instanceof Service )
         return matchesAny( ((Service)entity).getNames() );
      else if ( entity instanceof TModel )
         return matches( ((TModel)entity).getName(), null );
      else
         return false;
   }

   private boolean matchesAny( Name[] names )
   {
      if ( names == null )
         return false;

      for ( int i=0; i<names.length; i++ )
      {
         if ( names[i] != null && matches( names[i].getText(), names[i].getLanguage() ) )
            return true;
      }

      return false;
   }

   /**
    * A null language on either side skips the language check.
    */
   private boolean matches( String text, String language )
   {
      if ( text == null )
         return false;

      if ( language != null && name.getLanguage() != null && !language.equalsIgnoreCase(name.getLanguage()) )
         return false;

      String search = name.getText() != null ? name.getText() : "";
      if ( qualifier.getSoundexNameMatch() )
      {
         String searchCode = soundex( search );
         String textCode = soundex( text );
         if ( searchCode != null && textCode != null )
            return searchCode.equals( textCode );
      }

      boolean ignoreCase = !qualifier.getCaseSensitiveMatch();
      if ( qualifier.getExactNameMatch() && text.length() != search.length() )
         return false;

      return text.length() >= search.length() && text.regionMatches( ignoreCase, 0, search, 0, search.length() );
   }

   /**
    * Returns null when the text has no soundex code.
    */
   private static String soundex( String text )
   {
      try
      {
         String code = SOUNDEX.soundex( text );
         return code == null || code.length() == 0 ? null : code;
      }
      catch ( IllegalArgumentException exception )
      {
         // a letter that the soundex table does not map
         return null;
      }
   }
}
