package electric.uddi.util;

import electric.uddi.Category;
import electric.uddi.CoveragePeriod;
import electric.uddi.ICommand;
import electric.uddi.IUDDIConstants;
import electric.uddi.IWsdlMappingConstants;
import electric.uddi.Qualifier;
import electric.uddi.UDDIException;
import electric.uddi.taxonomy.ITaxonomyConstants;
import electric.util.UUID;
import electric.util.encoding.HexEncoding;
import electric.util.product.Product;
import electric.xml.dom.DomUtils;
import electric.xml.dom.Elements;
import electric.xml.dom.WriterUtils;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;
import electric.xml.io.literal.LiteralWriter;

import java.io.IOException;
import java.lang.reflect.Array;
import java.security.MessageDigest;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

/**
	Common utility routines for UDDI
*/
public final class UDDIUtil implements IUDDIConstants, IWsdlMappingConstants, ITaxonomyConstants
{
  static private boolean isInquiryRestricted;
  static
  {
    // make sure Product is started
    Product.startup();

    isInquiryRestricted = false;
  }

  static private Hashtable countryToCode = new Hashtable();
  static private Hashtable businessNameToKey = new Hashtable();
  static private Hashtable tModelNameToKey = new Hashtable();

  static private Category portTypeCategory = new Category( "portTypeCategory", "portType", "" );
  static private Category bindingCategory = new Category( "bindingCategory", "binding", "" );
  static private Category serviceCategory = new Category( "serviceCategory", "service", "" );
  static private Category wsdlSpecCategory = new Category( "uddi-org:types", "", "" );


  public static String toString( ICommand command )
  {
    try
    {
      IWriter writer = new LiteralWriter();
      ((ISerializable) command).write( writer );

      return WriterUtils.toString( writer.getElement(), 0 );
    }
    catch( IOException ioe )
    {
      return ioe.toString();
    }
  }

  /**
    Writes the given array of <CODE>ISerializable</CODE> objects inside a
    new element with the given tag of the given <CODE>IWriter<CODE>.

    @param writer the writer
    @param tag the tag of the enclosing element
    @param objs the array of ISerializable objects that are to be serialized.
  */
  public static void writeList( IWriter writer, String tag, ISerializable[] objs ) throws IOException
  {
    IWriter w = writer.writeElement( tag );
    writeList( w, objs );
  }
  /**
    Writes the given array of <CODE>ISerializable</CODE> objects to the
    given <CODE>IWriter<CODE>.

    @param writer the writer
    @param objs the array of ISerializable objects that are to be serialized.
  */
  public static void writeList( IWriter writer, ISerializable[] objs ) throws IOException
  {
    for( int i = 0; i < objs.length; i++ )
    {
      ISerializable obj = objs[i];
      obj.write( writer );
    }
  }

  /**
    Writes the given array of <CODE>String</CODE> objects to the
    given <CODE>IWriter<CODE>.

    @param writer the writer
    @param name the field name
    @param values the values
  */
  public static void writeStringList( IWriter writer, String name, String[] values )
  {
    for( int i=0; i<values.length; i++)
      writer.writeString( name, values[i] );
  }

  /**
    Reads an array of <CODE>ISerializable</CODE> objects from the given
    <CODE>IReader</CODE>. The <CODE>Class</CODE> of the beans to create
    is given the <CODE>beanClass</CODE> parameter.

    @param reader the reader
    @param beanClass the java bean class
  */
  public static Object readList( IReader reader, Class beanClass )
  {
    if ( reader == null ) 
      return Array.newInstance( beanClass, 0 );

    IReader[] list = reader.getReaders();
    return readList( list, beanClass );
  }

  /**
    Reads an array of <CODE>ISerializable</CODE> objects from the given
    <CODE>IReader</CODE>s. The <CODE>Class</CODE> of the beans to create
    is given the <CODE>beanClass</CODE> parameter.

    @param readers the readers
    @param beanClass the java bean class
  */
  public static Object readList( IReader[] readers, Class beanClass )
  {
    Object result = Array.newInstance( beanClass, readers.length );
    for( int i=0; i<readers.length; i++)
    {
      try
      {
        ISerializable iSer = (ISerializable) beanClass.newInstance();
        iSer.read( readers[i] );
        Array.set( result, i, iSer );
      }
      catch( Exception ex )
      {
        throw new IllegalArgumentException( ex.toString() );
      }
    }
    return result;
  }

  public static String[] getTexts( IReader in, String childPath )
  {
    Elements elements = DomUtils.getElements( in.getElement(), childPath );
    String[] result = new String[ elements.size() ];
    for( int i=0; i<result.length; i++)
      result[i] = DomUtils.getTextString( elements.next() );
    return result;
  }

  static public void checkVersion( String genericAttr, String uddiVersion ) throws UDDIException
  {
    if ( !genericAttr.equals( uddiVersion ) )
      throw new UDDIException( E_unsupported );
  }

  static private Class userClass, serviceClass, bindingClass, tModelClass, taxonomyClass, businessClass, assertionClass, subscriptionClass;

  /**
    Returns the name of the UDDI structure given the class

    @param type the class of the uddi structure
    @return the name in the UDDI structure
  */
  static public String getName( Class type )
  {
    if ( type.equals( userClass == null? ( userClass = classForName( "electric.uddi.admin.User" ) ) : userClass ) )
      return "users";

    if ( type.equals( serviceClass == null? ( serviceClass = classForName( "electric.uddi.Service" ) ) : serviceClass ) )
      return "services";

    if ( type.equals( bindingClass == null? ( bindingClass = classForName( "electric.uddi.Binding" ) ) : bindingClass ) )
      return "bindings";

    if ( type.equals( tModelClass == null? ( tModelClass = classForName( "electric.uddi.TModel" ) ) : tModelClass ) )
      return "tModels";

    if ( type.equals( taxonomyClass == null? ( taxonomyClass = classForName( "electric.uddi.taxonomy.Taxonomy" ) ) : taxonomyClass ) )
      return "taxonomies";

    if ( type.equals( businessClass == null? ( businessClass = classForName( "electric.uddi.Business" ) ) : businessClass ) )
      return "businesses";

    if ( type.equals( assertionClass == null? ( assertionClass = classForName( "electric.uddi.Assertion" ) ) : assertionClass ) )
      return "assertions";

    if ( type.equals( subscriptionClass == null? ( subscriptionClass = classForName( "electric.uddi.Subscription" ) ) : subscriptionClass ) )
      return "subscriptions";

    return null;
  }

  /**
    Associates a businesKey with the business name.

    @param name the name
    @param key the UUID businessKey
  */
  static public void addBusinessKey( String name, String key )
  {
    businessNameToKey.put( name, key );
  }

  /**
    Returns the businessKey for that name. If there is no key associated
    with the name then null is returned.

    @param name the name
    @return the key (or null)
  */
  static public String getBusinessKey( String name )
  {
    return (String) businessNameToKey.get( name );
  }


  /**
    Associates a tModelKey with the tModel name.

    @param name the name
    @param key the UUID tModelKey
  */
  static public void addTModelKey( String name, String key )
  {
    tModelNameToKey.put( name, key );
  }

  /**
    Returns the tModelKey for that name. If there is no key associated
    with the name then null is returned.

    @param name the name
    @return the key (or null)
  */
  static public String getTModelKey( String name )
  {
    return (String) tModelNameToKey.get( name );
  }

  /**
    Returns a <CODE>Category</CODE> representing PortType
  */
  static public Category getPortTypeCategory()
  {
    return portTypeCategory;
  }

  /**
    Returns a <CODE>Category</CODE> representing Binding
  */
  static public Category getBindingCategory()
  {
    return bindingCategory;
  }

  /**
    Returns a <CODE>Category</CODE> representing Service
  */
  static public Category getServiceCategory()
  {
    return serviceCategory;
  }

  /**
    Returns a <CODE>Category</CODE> representing wsdlSpec for tModels
  */
  static public Category getWsdlSpecCategory()
  {
    return wsdlSpecCategory;
  }

  /**
    Creates a <CODE>Qualifier</CODE> with the given parameter set
    appropriately.

    @param exactNameMatch true if exact name match is to be done
    @param caseSense true if case sensitive match is to be done
    @return the qualifier
  */
  static public Qualifier newQualifier( boolean exactNameMatch, boolean caseSense )
  {
    Qualifier qualifier = new Qualifier();
    qualifier.setExactNameMatch( exactNameMatch );
    qualifier.setCaseSensitiveMatch( caseSense );
    return qualifier;
  }

  /**
    Returns a hastable containing a mapping from language names
    to language/country code values.

    @return the table
  */
  static public Hashtable getLanguageCodePairs()
  {
    return countryToCode;
  }

  /**
    Adds to the hastable a mapping from the language name to the
    language/country code value.

    @param language the language name
    @param code the language/country code value, e.g. en-us
  */
  static public void addLanguageCode( String language, String code )
  {
    countryToCode.put( language, code );
  }

  /**
    Returns the language/country code value given the language's name.
    If the language is not present a null is returned.

    @param language the language name
    @return the code value or null if not present
  */
  static public String getLanguageCode( String language )
  {
    return (String) countryToCode.get( language );
  }

  /**
    Returns an enumeration for the languages in the languageCodePairs
    table.

    @return enumeration of the language names
  */
  static public Enumeration getLanguages()
  {
    return countryToCode.keys();
  }

  /**
    Returns an enumeration for the languageCodes in the languageCodePairs
    table.

    @return enumeration of the language codes values
  */
  static public Enumeration getLanguageCodes()
  {
    return countryToCode.elements();
  }


  /**
    Transforms between UUID v3 Key and UUID v2 Key.

    @param v3UUID - the v3 UUID Key to be transformed
    @return v2UUID - the v2 UUID Key of the trasnformation
  */
  public static UUID covertV3KeyToV2(String v3UUID) throws Exception
  {
    MessageDigest mdAlgorithm;
    byte[] digest;
    char[] salt = new char[]{};

    String toBeEncoded = new String( salt ) + v3UUID;
    try
    {
      mdAlgorithm = MessageDigest.getInstance("");
      mdAlgorithm.update(toBeEncoded.getBytes("8859_1"));
      digest = mdAlgorithm.digest();
    }
    catch(Exception e)
    {
      throw e;
    }
    digest[6] = (byte)((digest[6] & 0x0f) | 0x30);
    digest[8] = (byte)((digest[8] & 0x3f) | 0x80);
    return new UUID( new String( HexEncoding.encode( digest ) ) );
  }


  static public boolean truncateResults( Object[] objs, Qualifier qualifier )
  {
    return objs.length == qualifier.getMaxRows();
  }


  static public boolean isInquiryRestricted()
  {
    return isInquiryRestricted;
  }


  static public void setInquiryRestricted( boolean inquiryRestricted )
  {
    isInquiryRestricted = inquiryRestricted;
  }

  static public CoveragePeriod initCoveragePeriod( long duration )
  {


    long end = System.currentTimeMillis();
    long start = end - duration;
    Date endTime = new Date( end );
    Date startTime = new Date( start );
    return new CoveragePeriod( startTime, endTime );
  }

  static Class classForName( String classname )
  {
    try
    {
      return Class.forName( classname );
    }
    catch( ClassNotFoundException cnfe )
    {
      throw new NoClassDefFoundError( cnfe.getMessage() );
    }
  }
}
