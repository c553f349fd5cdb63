package electric.uddi;

import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;

import java.io.IOException;

/**
 * The dispositionReport of a request: the reply to a request with no natural result, and the
 * detail of a UDDI fault.
 */
public final class DispositionReport implements ISerializable, IUDDIConstants
{
	/**
	 * Starts as E_success. The name and description of the code are looked up in UDDIException
	 * only when writing, since IUDDIConstants.OK builds an instance while that interface is
	 * initialized.
	 */
	private int errno = E_success;

	public DispositionReport()
	{
	}

	public DispositionReport( int errno )
	{
		// Not checked here; an errno unknown to UDDIException fails only later, in write.
		this.errno = errno;
	}

	/**
	 * Writes dispositionReport > result errno > errInfo errCode, with the description as the
	 * errInfo text. An errno unknown to UDDIException throws NullPointerException.
	 */
	public void write( IWriter writer ) throws IOException
	{
		IWriter report = writer.writeElement( DISPOSITION_REPORT );
		IWriter result = report.writeElement( RESULT );
		result.writeAttribute( ERR_NO, String.valueOf( errno ) );

		IWriter errInfo = result.writeElement( ERR_INFO );
		errInfo.writeAttribute( ERR_CODE, UDDIException.getExceptionName( errno ) );
		errInfo.writeString( UDDIException.getExceptionDescription( errno ) );
	}

	/**
	 * A missing result or errno attribute leaves the errno as it was.
	 */
	public void read( IReader reader ) throws IOException
	{
		IReader result = reader.getReader( RESULT );
		// On a fresh instance the errno kept is E_success.
		if ( result == null )
			return;

		String value = result.readAttributeValue( ERR_NO );
		// Surrounding spaces are trimmed first, so " 42 " reads as 42; non-numeric text throws
		// NumberFormatException, which escapes read unchecked.
		if ( value != null )
			errno = Integer.parseInt( value.trim() );
	}
}
