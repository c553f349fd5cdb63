/*
 * Represents a UDDI error as a SOAP fault whose detail element carries a dispositionReport. The
 * numeric and message constructors build that detail from an error number through getDetail, while
 * the Element constructors take a received detail and fall back to an E_other report when it lacks
 * one. getErrno, getErrCode and getErrInfo read the result and errInfo parts back out of the
 * report, and setVersion tags it with a generic attribute and a namespace. A static table, filled
 * once at class loading, maps each error number to a name and a description.
 */
package electric.uddi;

import electric.soap.SOAPException;
import electric.xml.dom.DomUtils;
import electric.xml.io.literal.LiteralWriter;

import java.util.Hashtable;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Text;

public class UDDIException  extends SOAPException
	implements IUDDIConstants
{
    /**
     * Maps an Integer error number to a two-element array holding the name, then the description;
     * written only by addException during static initialization and read by the static lookups.
     */
    private static final Hashtable exceptions = new Hashtable();

    static {
        // Runs once when the class loads, so the table is full before any static lookup is used.
        initializeExceptions();
    }

    public UDDIException()
    {
       // Unlike the other constructors, builds no detail element here.
       super();
    }


    public UDDIException( String message )
    {
       // A message alone is reported with fault code Client and an E_other disposition report.
       super( message, "Client", null, getDetail( E_other ) );
    }


    public UDDIException( String message, String vers )
    {
       this( message );
       // The version is applied after the detail exists, because setVersion edits the
       // dispositionReport that the delegated constructor created.
       setVersion( vers );
    }


    public UDDIException( int errno )
    {
       // With only a number, the message is the fixed text "Client Error".
       super( "Client Error", "Client", null, getDetail( errno ) );
    }


    public UDDIException( String message, int errno )
    {
       super( message, "Client", null, getDetail( errno ) );
    }


    public UDDIException( int errno, String vers )
    {
       this( errno );
       setVersion( vers );
    }


    public UDDIException( Element detailElement )
    {
       super( detailElement );

       // A detail without a dispositionReport is replaced by an E_other one, so the accessors
       // below have a report to read.
       if ( getDetailElement() == null || getDispositionReport() == null )
       	  setDetailElement( getDetail( E_other ) );
    }


    public UDDIException( Element detailElement, String vers )
    {
       this( detailElement );
       setVersion( vers );
    }


    public UDDIException( Throwable exception )
    {
       super( exception.getMessage(), "Client", null, getDetail( E_other ) );
       // Prints the wrapped exception's stack trace as a side effect; only its message is kept in
       // this exception.
       exception.printStackTrace();
    }


    public UDDIException( Throwable exception, String vers )
    {
       this( exception );
       setVersion( vers );
    }


    public String toString()
    {
       // Builds text from the report fields; a detail with no result element gives errno 0, an
       // empty errCode and null errInfo.
       return "UDDIException( " + getErrno() + ": " + getErrCode() + ", " +
  		      getErrInfo() + ", " + getMessage() + " )";
    }


    private static Element getDetail( int errno )
    {
       // Builds the detail on a temporary element; any failure while writing the DispositionReport
       // is swallowed, so the element can come back without a report.
       Element detail = DomUtils.getTempElement( "detail" );

       try {
          DispositionReport report = new DispositionReport( errno );
          LiteralWriter writer = new LiteralWriter( detail );

          report.write( writer );
       } catch ( Exception e ) {}

       return detail;
    }


    public Element getDispositionReport()
    {
       // Looks up the dispositionReport element within the current detail element; each accessor
       // below starts from it.
       return DomUtils.getElement( getDetailElement(), "dispositionReport" );
    }


	public int getErrno()
	{
		// Defaults to "0", so a report without a result element or errno attribute yields 0; a
		// non-numeric errno makes Integer.parseInt throw NumberFormatException.
		String errno = "0";
		Element result = null;
		Attr attr = null;

		result = DomUtils.findElementByName( getDispositionReport(), "result" );
		if ( result != null ) {
		  attr = DomUtils.findAttributeByName( result, "errno" );
		  if ( attr != null )
			 errno = attr.getNodeValue();
		}

		return Integer.parseInt( errno );
	}


	public String getErrCode()
	{
		// Returns an empty string, not null, when the result, errInfo or errCode attribute is
		// absent.
		String errcode = "";
		Element result = null;
		Element errinfo = null;
		Attr attr = null;

		result = DomUtils.findElementByName( getDispositionReport(), "result" );
		if ( result != null )
		  errinfo = DomUtils.findElementByName( result, "errInfo" );

		if ( errinfo != null ) {
		  attr = DomUtils.findAttributeByName( errinfo, "errCode" );
		  if ( attr != null )
		     errcode = attr.getNodeValue();
		}

		return errcode;
    }


	public String getErrInfo()
	{
		// Unlike getErrCode, this stays null when no errInfo text is found, and any exception
		// during the lookup also yields null.
		String s = null;

		try {
		   Element  result = DomUtils.findElementByName( getDispositionReport(), "result" );
		   Element  n = null;

		   if ( result != null )
		   	  n = DomUtils.findElementByName( result, "errInfo" );
		   if ( n != null ) {
			  Text t = DomUtils.getText( n );
			  if ( t != null )
				 s = t.getData();
		   }
		}
		catch ( Exception e ) {}

		return s;
	}

	//
	// operator attribute of the SOAP-Fault detail element
	//
	public String getOperator()
	{
		// Reads the operator attribute from the detail element itself, not from the
		// dispositionReport.
		return DomUtils.getAttributeValue( getDetailElement(), "operator" );
	}

	//
	// used to distinguish v1 or v2 exceptions
	//
	public void setVersion(String vers)
	{
	   Element dispElement = getDispositionReport();

	   // Without a report there is nothing to tag, so the call is silently ignored.
	   if ( dispElement == null )
	      return;

	   DomUtils.setAttribute( dispElement, "generic", vers );
	   // Only the exact string "1.0" selects urn:uddi-org:api; any other version, such as "2.0",
	   // gets urn:uddi-org:api_v2. vers must be non-null because equals is called on it.
	   DomUtils.setNamespace( dispElement, "",
           vers.equals( "1.0" ) ?
           "urn:uddi-org:api" : "urn:uddi-org:api_v2" );
	}


    private static void initializeExceptions()
    {
        // Registers each error constant with its name and description text; a number absent here
        // cannot be looked up by getExceptionName or getExceptionDescription.
        addException( E_other,	 "E_other", "wraps another exception." );
        addException( E_assertionNotFound, "E_assertionNotFound", "signifies that a particular publisher assertion (consisting of two businessKey values, and a keyed reference with three components) cannot be identified in a save or delete operation." );
        addException( E_authTokenExpired, "E_authTokenExpired", "signifies that the authentication token information has timed out." );
        addException( E_authTokenRequired, "E_authTokenRequired", "signifies that an invalid authentication token was passed to an API call that requires authentication." );
        addException( E_accountLimitExceeded, "E_accountLimitExceeded", "signifies that a save request exceeded the quantity limits for a given structure type." );
        addException( E_busy, "E_busy", "signifies that the request cannot be processed at the current time." );
        addException( E_categorizationNotAllowed, "E_categorizationNotAllowed", "restrictions have been placed by the on the types of information that can categorized within a specific taxonomy. The data provided does not conform to the restrictions placed on the category used. Used with categorization only." );
        addException( E_fatalError, "E_fatalError", "signifies that a serious technical error has occurred while processing the request." );
        addException( E_invalidKeyPassed, "E_invalidKeyPassed", "signifies that the uuid_key value passed did not match with any known key values. The details on the invalid key will be included in the dispositionReport structure." );
        addException( E_invalidProjection, "E_invalidProjection", "signifies that an attempt was made to save a businessEntity containing a service projection that does not match the businessService being projected. The serviceKey of at least one such businessService will be included in the dispositionReport." );
        addException( E_invalidCategory, "E_invalidCategory", "signifies that the given keyValue did not correspond to a category within the taxonomy identified by the tModelKey. Used with categorization only." );
        addException( E_invalidCompletionStatus, "E_invalidCompletionStatus", "signifies that one of assertion status values passed is unrecognized. The completion status that caused the problem will be clearly indicated in the error text." );
        addException( E_invalidURLPassed, "E_invalidURLPassed", "signifies that an error occurred during processing of a save function involving accessing data from a remote URL. The details of the HTTP Get report will be included in the dispositionReport structure." );
        addException( E_invalidValue, "E_invalidValue", "a value that was passed in a keyValue attribute did not pass validation. This applies to checked categorizations, identifiers and other validated code lists. The error text will clearly indicate the key and value combination that failed validation." );
        addException( E_keyRetired, "E_keyRetired", "signifies that a uuid_key value passed has been removed from the registry. While the key was once valid as an accessor, and is still possibly valid, the publisher has removed the information referenced by the uuid_key passed." );
        addException( E_languageError, "E_languageError", "signifies that an error was detected while processing elements that were annotated with xml:lang qualifiers. Presently, only the description element supports xml:lang qualifiacations." );
        addException( E_messageTooLarge, "E_messageTooLarge", "signifies that the message is too large. The upper limit will be clearly indicated in the error text." );
        addException( E_nameTooLong, "E_nameTooLong", "signifies that the partial name value passed exceeds the maximum name length designated by the policy of an implementation or Operator Site." );
        addException( E_operatorMismatch, "E_operatorMismatch", "signifies that an attempt was made to use the publishing API to change data that is mastered at another Operator Site. This error is only relevant to the public Operator Sites and does not apply to other UDDI compatible registries." );
        addException( E_publisherCancelled, "E_publisherCancelled", "the target publisher cancelled the custody transfer operation." );
        addException( E_requestDenied, "E_requestDenied", "a custody transfer request has been refused." );
        addException( E_secretUnknown, "E_secretUnknown", "the target publisher was unable to match the shared secret and the five (5) attempt limit was exhausted. The target operator automatically cancelled the transfer operation." );
        addException( E_success, 	 "E_success", "signifies no failure occurred. This return code is used with the dispositionReport for reporting results from requests with no natural response document." );
        addException( E_tooManyOptions, "E_tooManyOptions", "signifies that incompatible arguments were passed." );
        addException( E_transferAborted, "E_transferAborted", "signifies that a custody transfer request will not succeed." );
        addException( E_unrecognizedVersion, "E_unrecognizedVersion", "signifies that the value of the generic attribute passed is unsupported by the Operator Instance being queried." );
        addException( E_unknownUser, "E_unknownUser", "signifies that the user ID and password pair passed in a get_authToken message is not known to the Operator Site or is not valid." );
        addException( E_unsupported, "E_unsupported", "signifies that the implementor does not support a feature or API." );
        addException( E_userMismatch, "E_userMismatch", "signifies that an attempt was made to use the publishing API to change data that is controlled by another party. In certain cases, E_operatorMismatch takes precedence in reporting an error." );
        addException( E_valueNotAllowed, "E_valueNotAllowed", "signifies that a value did not pass validation because of contextual issues. The value may be valid in some contexts, but not in the context used. The error text may contain information about the contextual problem." );
   }


    private static void addException( int number, String name, String description )
    {
        // A later call with the same number replaces the earlier entry.
        exceptions.put( new Integer( number ), new String[] { name, description } );
    }


    public static String getExceptionName( int number )
    {
        // The number must be one registered in initializeExceptions; for an unknown number the
        // lookup returns null and the array access throws NullPointerException.
        return ((String [])exceptions.get( new Integer( number )))[0];
    }


    public static String getExceptionDescription( int number )
    {
        // Index 1 holds the description, with the same precondition on the number as
        // getExceptionName.
        return ((String [])exceptions.get( new Integer( number )))[1];
    }

}
