/*
 * Represents a publisher assertion, a relationship from one business key to another qualified by a
 * keyed reference, together with the names of the users who asserted each side. Identity rests on
 * fromKey, toKey and keyedReference: equals compares only those, and getAssertionKey concatenates
 * them into a lookup key. assertUser and unassertUser set or clear fromUserName and toUserName
 * according to which business the user owns, and getStatus and hasNoUsers derive the completion
 * state from those two names. write has a publishing form that carries the user names and a
 * reduced form that AssertionStatus uses, and read restores every field that write emits.
 */
package electric.uddi;

import electric.uddi.admin.User;
import electric.util.array.ArrayUtil;
import electric.xml.dom.DomUtils;
import electric.xml.dom.WriterUtils;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;
import electric.xml.io.literal.LiteralWriter;

import java.io.IOException;

public final class Assertion implements ISerializable, IUDDIConstants
	{
	private String fromKey;
	private String toKey;
	private Identifier keyedReference;
	private String assertionKey;
	private String fromUserName;
	private String toUserName;
	private String userName;
	private long lastModified;
	/**
	 * Neither lastModified nor deleted is written or read; AssertionStatus.isDeleted reports this
	 * flag.
	 */
	private boolean deleted = false;
	
	public Assertion()
		{
		}
	
	public Assertion( Business fromBusiness, Business toBusiness, Identifier keyedReference )
		{
		this( fromBusiness.getBusinessKey(), toBusiness.getBusinessKey(), keyedReference );
		}

	public Assertion( String fromKey, String toKey, Identifier keyedReference )
		{
		this.fromKey = fromKey;
		this.toKey = toKey;
		this.keyedReference = keyedReference;
		}
	
	public String toString()
		{
		// Renders the assertion as XML text through a temporary element, and returns the exception
		// text instead if writing fails.
		try
			{
			IWriter writer = new LiteralWriter( DomUtils.getTempElement( "publisherAssertion" ) );
			write( writer );
			return WriterUtils.toString( DomUtils.getFirstElement( writer.getElement() ), 0 );
			}
		catch ( IOException exception )
			{
			return exception.toString();
			}
		}

	public boolean equals( Object object )
		{
		if ( this == object )
			return true;
		
		if ( !(object instanceof Assertion) )
			return false;

		// User names, the assertion key, lastModified and deleted are ignored, so an assertion
		// read back with different users still equals the original.
		Assertion assertion = (Assertion) object;
		if ( !ArrayUtil.equals( fromKey, assertion.fromKey ) )
			return false;
		
		if ( !ArrayUtil.equals( toKey, assertion.toKey ) )
			return false;

		if ( !ArrayUtil.equals( keyedReference, assertion.keyedReference ) )
			return false;

		return true;
		}
	
	public void setFromKey( String fromKey )
		{
		this.fromKey = fromKey;
		}
	
	public String getFromKey()
		{
		return fromKey;
		}
	
	public void setToKey( String toKey )
		{
		this.toKey = toKey;
		}
	
	public String getToKey()
		{
		return toKey;
		}
	
	public String getRelatedKey( String businessKey )
		{
		// Returns the opposite end from the business key given, or null when that key matches
		// neither end; a null businessKey throws a NullPointerException here.
		if ( businessKey.equals( fromKey ) )
			return toKey;
		
		if ( businessKey.equals( toKey ) )
			return fromKey;

		return null;
		}
	
	public long getLastModified()
		{
		return lastModified;
		}
	
	public void setLastModified( long lastModified )
		{
		this.lastModified = lastModified;
		}
	
	public boolean isDeleted()
		{
		return deleted;
		}
	
	public void setDeleted( boolean deleted )
		{
		this.deleted = deleted;
		}
	
	public Identifier getKeyedReference()
		{
		return keyedReference;
		}
	
	public void setKeyedReference( Identifier keyedReference )
		{
		this.keyedReference = keyedReference;
		}

	public String getKeyName()
		{
		return (keyedReference == null? null : keyedReference.getName());
		}
	
	public void setKeyName( String keyName )
		{
		// The Identifier is created on first use, so keyName, keyValue and tModelKey can be set in
		// any order on an empty assertion.
		if ( keyedReference == null )
			keyedReference = new Identifier();
		keyedReference.setName( keyName );
		}
	
	public String getKeyValue()
		{
		return (keyedReference == null? null : keyedReference.getValue());
		}
	
	public void setKeyValue( String keyValue )
		{
		if ( keyedReference == null )
			keyedReference = new Identifier();
		keyedReference.setValue( keyValue );
		}
	
	public String getTmodelKey()
		{
		return (keyedReference == null? null : keyedReference.getTModelKey());
		}
	
	public void setTmodelKey( String tmodelKey )
		{
		if ( keyedReference == null )
			keyedReference = new Identifier();
		keyedReference.setTModelKey( tmodelKey );
		}

	public String getAssertionKey()
		{
		// The key is built once and cached, so later changes to the keys or the reference do not
		// change it. With fromKey "A", toKey "B", name "n", value "v" and tModelKey "T" the key is
		// "ABnvT"; a null part appears as "null", and a null keyedReference throws.
		if ( assertionKey == null )
			assertionKey =
				fromKey + toKey + keyedReference.getName() + keyedReference.getValue() + keyedReference.getTModelKey();

		return assertionKey;
		}
	
	public void setAssertionKey( String assertionKey )
		{
		this.assertionKey = assertionKey;
		}
	
	public void setToUserName( String toUserName )
		{
		this.toUserName = toUserName;
		}
	
	public String getToUserName()
		{
		return toUserName;
		}
	
	public void setFromUserName( String fromUserName )
		{
		this.fromUserName = fromUserName;
		}
	
	public String getFromUserName()
		{
		return fromUserName;
		}

	public void assertUser( IUDDIServer server, User user ) throws UDDIException
		{
		// The user must own at least one end; a user who owns both ends is recorded on both sides
		// in a single call.
		if ( (!server.ownsBusiness( fromKey, user ) ) && (!server.ownsBusiness( toKey, user )) )
			throw new UDDIException( E_userMismatch );
		
		if ( server.ownsBusiness( fromKey, user ) )
			fromUserName = user.getName();
		
		if ( server.ownsBusiness( toKey, user ) )
			toUserName = user.getName();
		}
	
	public void unassertUser( IUDDIServer server, User user ) throws UDDIException
		{
		// The server must report that this user published the assertion before either side is
		// cleared.
		if ( !server.publishedAssertion( this, user))
			throw new UDDIException( E_assertionNotFound );

		if ( (!server.ownsBusiness( fromKey, user ) ) && (!server.ownsBusiness( toKey, user )) )
			throw new UDDIException( E_userMismatch );
		
		if ( server.ownsBusiness( fromKey, user ) )
			{
			fromUserName = null;
			}
		
		if ( server.ownsBusiness( toKey, user ) )
			{
			toUserName = null;
			}
		}

	public String getStatus()
		{
		// The from side is checked first, so an assertion that neither side has asserted reports
		// fromKey_incomplete.
		if ( fromUserName == null )
			return "status:fromKey_incomplete";
		
		if ( toUserName == null )
			return "status:toKey_incomplete";
		
		return "status:complete";
		}

	public boolean hasNoUsers()
		{
		return fromUserName == null && toUserName == null;
		}

	public boolean matches( String status, String[] businessKeys, Identifier keyedReference )
		{
		// A null status or null keyedReference matches anything, and an empty businessKeys array
		// adds no constraint. Every listed key must be one of the two ends: for an assertion from
		// A to B, the keys {A, B} match, while {A, C} fails on C.
		if ( status != null && !status.equals( getStatus() ) )
			return false;
		
		for ( int i=0; i < businessKeys.length; i++ )
			{
			if ( !businessKeys[i].equals( fromKey ) && !businessKeys[i].equals( toKey ) )
				return false;
			}
		
		if ( keyedReference != null && !keyedReference.equals( this.keyedReference ) )
			return false;
		
		return true;
		}

	public void setUserName( String userName )
		{
		this.userName = userName;
		}

	public String getUserName()
		{
		return userName;
		}
	
	public void write( IWriter writer ) throws IOException
		{
		write( writer, true, true );
		}

	/**
	 * With publish false the fromUser and toUser elements are left out, and includeUserName
	 * decides whether the userName attribute appears.
	 */
	public void write( IWriter writer, boolean publish, boolean includeUserName ) throws IOException
		{
		IWriter publisherAssertion = writer.writeElement( "publisherAssertion" );
		if ( includeUserName && userName != null )
			publisherAssertion.writeAttribute( "userName", userName );
		
		publisherAssertion.writeString( "fromKey", getFromKey() );
		publisherAssertion.writeString( "toKey", getToKey() );
		
		keyedReference.write( publisherAssertion );

		if ( publish )
			{
			if ( fromUserName != null )
				publisherAssertion.writeString( "fromUser", fromUserName );
			
			if ( toUserName != null )
				publisherAssertion.writeString( "toUser", toUserName );
			}
		}

	public void read( IReader reader ) throws IOException
		{
		userName = reader.readAttributeValue( "userName" );
		fromKey = reader.readString( "fromKey" );
		toKey = reader.readString( "toKey" );
		
		IReader keyedReferenceIO = reader.getReader( "keyedReference" );
		keyedReference = new Identifier();
		keyedReference.read( keyedReferenceIO );

		// Both user names are read without checking whether they were written.
		fromUserName = reader.readString( "fromUser" );
		toUserName = reader.readString( "toUser" );
		}
	}
