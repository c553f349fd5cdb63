/*
 * Holds a list of taxonomies and writes each under one taxonomyDetail element. Reading goes
 * through UDDIUtil.readList with the Taxonomy class, which is looked up by name on the first read
 * and cached.
 */
package electric.uddi.taxonomy;

import electric.uddi.IUDDIConstants;
import electric.uddi.util.UDDIUtil;
import electric.xml.io.IReader;
import electric.xml.io.ISerializable;
import electric.xml.io.IWriter;

import java.io.IOException;

public class Taxonomies implements ISerializable, IUDDIConstants {
	public Taxonomy[] list = new Taxonomy[0];
	
	public Taxonomies() {
	}

	public Taxonomies(Taxonomy[] list) {
		this.list = list;
	}
	
	public void write(IWriter writer) throws IOException {
		IWriter taxonomyDetail = writer.writeElement("taxonomyDetail");

		for (int i=0; i < list.length; i++) {
			list[i].write(taxonomyDetail);
		}
	}
	
	public void read(IReader reader) throws IOException {
		list = (Taxonomy[]) UDDIUtil.readList(
				reader,
				taxonomyClass == null ? (taxonomyClass = loadClass("electric.uddi.taxonomy.Taxonomy")) : taxonomyClass
			);
	}
	
	/**
	 * Stays null until the first read; a failed lookup surfaces as NoClassDefFoundError from
	 * loadClass.
	 */
	static Class taxonomyClass;
	
	static Class loadClass(String className) {
	     try {
			return Class.forName(className);
	     } catch (ClassNotFoundException ce) {
	        throw new NoClassDefFoundError(ce.getMessage());
	     }
	}
}
