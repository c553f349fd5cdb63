/*
 * Wraps an optional SubscriptionResults as a notify_subscriptionListener message. It reports
 * version 3.0 and needs no authorization. Its invoke does no work and returns null, so its content
 * moves only through write and read.
 */
package electric.uddi;

import electric.xml.dom.WriterUtils;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;
import electric.xml.io.literal.LiteralWriter;

import java.io.IOException;

public class NotifySubscriptionListener implements IInquiryCommand,
                                                   ISerializable{

  public NotifySubscriptionListener(){
  }

  public NotifySubscriptionListener(
          SubscriptionResults results){
    this.results = results;
  }

  public String toString(){
    try{
      /*
       * Return a string representation of this
       */
      IWriter writer = new LiteralWriter();
      write( writer );
      // Renders the element built by write at indent 0. An IOException is returned as text instead
      // of being thrown.
      return WriterUtils.toString( writer.getElement(), 0 );
    }
    catch ( IOException exception ){
      return exception.toString();
    }
  }
  
  public String getVersion(){
    return "3.0";
  }
  
  /**
   * The argument is ignored, so getVersion stays 3.0.
   */
  public void setVersion(String version){
  }
  
  public boolean needsAuthorization(){
      return false;
  }

  public Object invoke(
      IUDDIServer server,
      Authorization authorization)
        throws UDDIException{
        return null;
  }

  public void write(IWriter writer) throws IOException{
    IWriter subWriter = writer.writeElement(
          /*
           * Write the root element
           */
        "notify_subscriptionListener");

    if(results != null){
      results.write(subWriter);
    }
  }

  public void read(IReader reader) throws IOException{
    IReader subReader = reader.getReader(
        "subscriptionResultList");
    // When the child is absent, results is left as it was, which is null for a new instance.
    if(subReader != null){
      results = new SubscriptionResults();
      results.read(subReader);
    }
  }
  
  private SubscriptionResults results;
}
