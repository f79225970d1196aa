/*
 * Extends the JRE description with the path of a data file, read from and written under the
 * DSJDatafile property. Backslashes in that path become forward slashes when it is set or
 * described.
 */
package borland.jax.server;

import borland.jax.protocol.JREInfo;

import java.io.File;
import java.io.IOException;

/**
 * Describes a JRE together with the data file registered for it.
 */
public class JREDescriptor extends borland.jax.protocol.JREInfo {

	private static final String JaxDatafileKey = "DSJDatafile";

	private String dataFile;
	// absolute path of the file this description was read from
	private String jreInfoFile;
	public boolean isModified;

	public JREDescriptor() {
		super();
	}
	public JREDescriptor(File f) throws java.io.IOException  {
		super(f);
		this.jreInfoFile = f.getAbsolutePath();
	}
	protected void readProperties() {
		super.readProperties();
		// Falls back to the inherited unknown value when the property is absent.
		dataFile = p.getProperty(JaxDatafileKey, unknown);
	}

    public String description() {
    	String slashed = dataFile.replace('\\', '/');
        return Res.format(Res.stored_in,super.description(),slashed);
    }
	
	public void setDataFileName(String s) { dataFile = s.replace('\\','/'); }
	public String getDataFileName() { return dataFile; }
	
	public String getSourceFileName() { return jreInfoFile; }
	public void setSourceFileName(String s) { jreInfoFile = s; }
	
    protected void persist() throws IOException {
        super.persist();
        // The data-file line is written after the inherited properties.
        writer.println(JaxDatafileKey + '=' + dataFile);
    }
}
