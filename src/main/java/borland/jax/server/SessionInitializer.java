/*
 * Runs one client connection on its own thread. It registers itself in the owner list and opens
 * object streams on the socket. It then loops: it reads an int command and the objects that follow
 * it, and writes its answer back on the same stream. Commands locate servers or applications,
 * negotiate a session (access rules, connection limits, JRE and client version checks, package
 * signature), stream files or JREs as raw bytes, and answer resource queries. Per-connection data
 * lives in the SessionInfo, and COMMENCE, GET_FILE and some resource queries rely on an earlier
 * ESTABLISH_SESSION having filled it. State changes go to the owner model, and outcomes go to the
 * server as SessionEvents.
 */
package borland.jax.server;

import borland.jax.protocol.ApplicationInfo;
import borland.jax.protocol.ConnectionInfo;
import borland.jax.protocol.FileInfo;
import borland.jax.protocol.JREInfo;
import borland.jax.protocol.PackageSignature;
import borland.jax.protocol.Protocol;
import borland.jax.protocol.ResourceDescriptor;
import borland.jax.protocol.UserConnectionInstance;
import borland.jax.server.event.SessionEvent;
import borland.jax.util.Util;
import borland.jbcl.model.WritableVectorModel;

import com.objectspace.jgl.Array;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;
import java.util.Dictionary;
import java.util.Enumeration;

/**
* Contains all the protocol logic in this class so that Session can concentrate on implementing as advertised
*/
public class SessionInitializer extends Thread implements Protocol, ConnectionState
{

	/**
	 * Shared across all sessions. Each constructor call increments it to number the thread name
	 * and the SessionInfo.
	 */
	static int connectionCount = 0;
	private Socket client;
	private AppManager appMgr;
	private JREManager jreMgr;
	private ConnectionManager connMgr;
	private WritableVectorModel owner;
	/**
	 * Current ConnectionState value. setState publishes changes, and the loop resets it to IDLE
	 * before each command is read.
	 */
	private int state;
	private String description;
	ObjectOutputStream objectOut;
	ObjectInputStream objectIn;
	private boolean useTestApp;
	/**
	 * Per-connection data built up by successive commands: the user signature, the application
	 * descriptor and the packages.
	 */
	public SessionInfo si;
	
	SessionInitializer()
	{
		state = IDLE;
		useTestApp = false;
		si = new SessionInfo();
	}
	
	/**
	 * start() is the last step, so run() only begins after the streams' socket, managers and owner
	 * are all assigned.
	 */
	SessionInitializer(WritableVectorModel ownerVect, ThreadGroup group, Socket socket, AppManager apm, JREManager jrem)
	{
		super(group, "Jax client #" + String.valueOf(++connectionCount));
		state = IDLE;
		useTestApp = false;
		si = new SessionInfo();
		appMgr = apm;
		jreMgr = jrem;
		connMgr = Server.getConnectionManager();
		client = socket;
		owner = ownerVect;
		si.connectionCount = connectionCount;
		start();
	}
	
	public final boolean isActive()
	{
		return state != IDLE;
	}
	
	public final int getConnectionState()
	{
		return state;
	}
	
	/**
	 * Returns early when the state is unchanged, so the owner model is not notified needlessly.
	 * Otherwise it locks the owner, which run() also locks, and marks this session's row as
	 * touched so that views of the model refresh.
	 */
	public final void setState(int state)
	{
		if (state == this.state)
			return;
		this.state = state;
		synchronized(owner)
		{
			int index = owner.find(this);
			if (index != -1)
				owner.touched(index);
		}
	}
	
	void die()
	{
		closeStreamsAndSocket();
	}
	
	/**
	 * Reads the five-object user signature that precedes the request data of LOCATE_SERVERS,
	 * COLLECT_APPLICATIONS and ESTABLISH_SESSION.
	 */
	class SignatureReader
	{
		void readSignature()
			throws ClassNotFoundException, IOException
		{
			String vendor = null;
			String url = null;
			String platform = null;
			String application = null;
			String version = null;
			Object obj;
			
			// The wire order is fixed: vendor, url, platform, application, version. Each value
			// counts only if it arrived as a String.
			obj = objectIn.readObject();
			if (obj instanceof String)
				vendor = (String)obj;
			
			obj = objectIn.readObject();
			if (obj instanceof String)
				url = (String)obj;
			
			obj = objectIn.readObject();
			if (obj instanceof String)
				platform = (String)obj;
			
			obj = objectIn.readObject();
			if (obj instanceof String)
				application = (String)obj;
			
			obj = objectIn.readObject();
			if (obj instanceof String)
				version= (String)obj;

			// If any of the five is missing, the instance is set to null and not left from an
			// earlier command. Each handler treats a null instance as a denial or an empty answer.
			if (vendor != null && url != null && platform != null && application != null && version != null)
			{
				long IP = getIP(client);
				si.setUserConnectionInstance(new UserConnectionInstance(vendor, url, IP, ServerUtil.getIPAddress(IP), platform, application, version));
			}
			else
				si.setUserConnectionInstance(null);
		}
	}
	
	public void run()
	{
		
		// Holds the descriptor whose connection slot this session currently occupies, so that the
		// slot can be given back on re-negotiation and in the finally block.
		AppDescriptor clientAppDesc = null;
		try
		{
		synchronized(owner)
		{
			// Matched by the removal in the finally block, so the session is listed exactly while
			// run() is active.
			owner.addItem(this);
		}
		
		try
		{
			// The input stream is created first: the ObjectInputStream constructor blocks until it
			// reads the header that the peer's ObjectOutputStream sends, so the client must open
			// its output side before waiting for ours.
			objectIn = new ObjectInputStream(client.getInputStream());
			objectOut = new ObjectOutputStream(client.getOutputStream());
		}
		catch (Exception ex)
		{
			Util.unexpectedException(ex);
			System.err.println(Res.getString(Res.Failed_to_create_client_comm_streams));
			return;
		}
		
		Server theServer = Server.theServer;
		SignatureReader sigReader = new SignatureReader();
		int cmd;
		System.out.println(Res.format(Res.negotiating_connection_with, client));
		theServer.processSessionEvent(new SessionEvent(this, SessionEvent.NEGOTIATING, si));
		while(true)
		{
			try
			{
				// Flushes the previous answer before blocking on the next command, so the client
				// never waits on buffered bytes.
				objectOut.flush();
				setState(IDLE);
					
				cmd = objectIn.readInt();
								
				Object obj;
				
				appRequest:
				switch (cmd)
				{
					case LOCATE_SERVERS:	// collect the servers of an application
					{
						setState(COLLECTING_SERVERS);
						ApplicationInfo appInfo = null;
						ConnectionInfo[] connInfos;
						try
						{
							// Request format: signature, then an ApplicationInfo. The reply is
							// always a ConnectionInfo array, possibly empty.
							sigReader.readSignature();
							obj = objectIn.readObject();
							if (obj instanceof ApplicationInfo)
								appInfo = (ApplicationInfo)obj;
						}
						catch (ClassNotFoundException ex)
						{
							Util.unexpectedException(ex);
						}

						UserConnectionInstance instance = si.getUserConnectionInstance();
						if (instance != null && appInfo != null && AccessRules.allowed(AccessRules.DETERMINE_SERVERLIST, instance, appInfo))
						{
							connInfos = appMgr.collectServers(appInfo);
							if (connInfos.length == 0)
							{
								// The built-in test application gets the local server on the
								// default port when no registered servers exist.
								if (appInfo.name.equals(Server.nameOfTestApplication))
									connInfos = new ConnectionInfo[] { new ConnectionInfo("localhost", Server.defaultPort) };
								else
								{
									System.err.println(Res.format(Res.Unable_to_locate_servers_for_app, appInfo));
									theServer.processSessionEvent(new SessionEvent(this, SessionEvent.ZERO_SERVERS_COLLECTED, si));
								}
							}
							else
								theServer.processSessionEvent(new SessionEvent(this, SessionEvent.SERVERS_COLLECTED, si));
						}
						else
						{
							System.err.println(Res.getString(Res.Unable_to_interpret_data_stream_during_server_list_determination));
							theServer.processSessionEvent(new SessionEvent(this, SessionEvent.FAILED_COLLECTING_SERVERS, si));
							connInfos = new ConnectionInfo[0];
						}
						objectOut.writeObject(connInfos);
						break appRequest;
					}

					case COLLECT_APPLICATIONS:	// collect the applications matching a name
					{
						setState(COLLECTING_APPS);
						String baseName = null;
						ApplicationInfo[] appInfos;
						try
						{
							// Unlike the other requests, the base name comes before the signature
							// here.
							obj = objectIn.readObject();
							if (obj instanceof String)
								baseName = (String)obj;
							sigReader.readSignature();
						}
						catch (ClassNotFoundException ex)
						{
							Util.unexpectedException(ex);
						}
						theServer.processSessionEvent(new SessionEvent(this, SessionEvent.COLLECTING_APPS, si));

						UserConnectionInstance instance = si.getUserConnectionInstance();
						if (instance != null && baseName != null && AccessRules.allowed(AccessRules.DETERMINE_APPLICATIONLIST, instance, null))
						{
							// The reply is always an ApplicationInfo array. On denial or bad data
							// it is empty, so the client can read it the same way in every case.
							appInfos = appMgr.collectApplications(baseName, instance);
							if (appInfos.length == 0)
							{
								theServer.processSessionEvent(new SessionEvent(this, SessionEvent.ZERO_APPS_COLLECTED, si));
								System.err.println(Res.getString(Res.No_applications_to_serve));
							}
							else
								theServer.processSessionEvent(new SessionEvent(this, SessionEvent.APPS_COLLECTED, si));
						}
						else
						{
							System.err.println(Res.getString(Res.Unable_to_interpret_data_stream_during_app_list_determination));
							theServer.processSessionEvent(new SessionEvent(this, SessionEvent.UNABLE_APPS_COLLECTED, si));
							appInfos = new ApplicationInfo[0];
						}
						objectOut.writeObject(appInfos);	
						break appRequest;
					}
						
					case REESTABLISH_SESSION:
						// Falls through to ESTABLISH_SESSION. Because the state is already
						// RECONNECTING, the check below leaves it in place instead of switching to
						// CONNECTING.
						setState(RECONNECTING);
						theServer.processSessionEvent(new SessionEvent(this, SessionEvent.RECONNECTING, null));
					case ESTABLISH_SESSION:	// log in to an application
					{
						if (state == IDLE)
							setState(CONNECTING);
						ApplicationInfo appInfo = null;
						JREInfo[] jreInfos = null;
						JREInfo requestedJRE = null;
						String jaxVersion = null;
						PackageSignature sig = null;
						try
						{
							// Request format: signature, ApplicationInfo, JREInfo array, int index
							// of the JRE the client is running, client version String,
							// PackageSignature.
							sigReader.readSignature();
							obj = objectIn.readObject();
							if (obj instanceof ApplicationInfo)
								appInfo = (ApplicationInfo)obj;
							obj = objectIn.readObject();
							if (obj instanceof JREInfo[])
								jreInfos = (JREInfo[])obj;
							else
							{
								System.err.println(Res.getString(Res.Format_error_in_handshake_info));
								theServer.processSessionEvent(new SessionEvent(this, SessionEvent.FORMAT_ERROR, si));
								jreInfos = new JREInfo[0];
							}
							int jreIndex = objectIn.readInt();
							// An out-of-range index, for example 3 with two entries, yields a
							// default JREInfo, so the JRE string comparisons below still have an
							// object to use.
							if (jreIndex >= 0 && jreIndex < jreInfos.length)
								requestedJRE = jreInfos[jreIndex];
							else
							{
								System.err.println(Res.getString(Res.Format_error_in_handshke_info));
								requestedJRE = new JREInfo();
							}
							obj = objectIn.readObject();
							if (obj instanceof String)
								jaxVersion = (String)obj;
							obj = objectIn.readObject();
							if (obj instanceof PackageSignature)
								sig = (PackageSignature)obj;
						}
						catch (ClassNotFoundException ex)
						{
							Util.unexpectedException(ex);
						}

						getIP(client);

						UserConnectionInstance instance = si.getUserConnectionInstance();
						// Every denial writes only an int code and skips the rest of the reply, so
						// the client must check the code before reading further.
						if (instance == null || appInfo == null || jreInfos == null || jaxVersion == null)
						{
							theServer.processSessionEvent(new SessionEvent(this, SessionEvent.CONNECTION_DENIED, si, new Integer(DENIED_DATA_ERROR)));
							objectOut.writeInt(DENIED_DATA_ERROR);
							break appRequest;
						}
						
						boolean usingDummyApp = instance.ipAddr == 127000000001L && instance.username.equals(instance.password) && appInfo.name.equals(instance.password) && appInfo.name.equals(Server.nameOfTestApplication);
						
						if (!usingDummyApp && !AccessRules.allowed(AccessRules.CONNECT, instance, appInfo))
						{
							theServer.processSessionEvent(new SessionEvent(this, SessionEvent.CONNECTION_DENIED, si));
							objectOut.writeInt(DENIED);
							break appRequest;
						}

						if (usingDummyApp)
						{
							// The shared test descriptor is filled lazily, on first use. If its
							// packages cannot be found it stays empty, and the next test login
							// tries again.
							if (mythicalAppForTesting.localPackageDependancies.length == 0)
								initializeTestApp(mythicalAppForTesting);
							si.setAppDescriptor(mythicalAppForTesting);
						}
						else
						{
							AppDescriptor appDesc = appMgr.getDescription(appInfo, sig, instance);
							if (si.setAppDescriptor(appDesc) == null)
							{
								theServer.processSessionEvent(new SessionEvent(this, SessionEvent.CONNECTION_DENIED, si, new Integer(DENIED_APPLICATION_NOT_FOUND)));
								objectOut.writeInt(DENIED_APPLICATION_NOT_FOUND);
								break appRequest;
							}
						}

						if (!connMgr.anotherConnectionAllowed())
						{
							theServer.processSessionEvent(new SessionEvent(this, SessionEvent.CONNECTION_DENIED, si, new Integer(DENIED_TOO_MANY_SERVER_CONNECTIONS)));
							objectOut.writeInt(DENIED_TOO_MANY_SERVER_CONNECTIONS);
							break appRequest;
						}
						// Gives back the slot held from an earlier negotiation on this connection
						// before asking for a new one, so a repeated ESTABLISH does not count this
						// client twice against the application limit.
						if (clientAppDesc != null)
						{
							clientAppDesc.releaseConnection();
							clientAppDesc = null;
						}
						if (!si.getAppDescriptor().anotherConnectionAllowed())
						{
							theServer.processSessionEvent(new SessionEvent(this, SessionEvent.CONNECTION_DENIED, si, new Integer(DENIED_TOO_MANY_APPLICATION_CONNECTIONS)));
							objectOut.writeInt(DENIED_TOO_MANY_APPLICATION_CONNECTIONS);
							break appRequest;
						}
						
						// Recorded only after anotherConnectionAllowed succeeded, which this code
						// treats as holding a slot that releaseConnection later frees.
						clientAppDesc = si.getAppDescriptor();

						AppDescriptor appDesc = si.getAppDescriptor();
						// The reply is an int bitmask followed by the objects collected in ba, in
						// the order they were added. The client decodes the objects by walking the
						// set bits in that same order.
						int response = 0;
						Array ba = new Array();
						if (appDesc.hasJRE(AppDescriptor.CHECK_REQUIRED_JRE))
						{
							String strForReqJRE = appDesc.getEffectiveRequiredJRE();
							// A required JRE that differs from the client's current one sets
							// REQUIRED_JRE and sends the required name. In that branch no
							// CONNECTION_GRANTED event is raised.
							if (!strForReqJRE.equals(requestedJRE.toString()))
							{
								response |= REQUIRED_JRE;
								ba.add(appDesc.getEffectiveRequiredJRE());
								theServer.processSessionEvent(new SessionEvent(this, SessionEvent.CLIENT_MUST_UPDATE_JRE, si));
							}
						}
						else
						{
							// The app doesn't have a required JRE; check for a preferred one
							theServer.processSessionEvent(new SessionEvent(this, SessionEvent.CONNECTION_GRANTED, si));
							if (appDesc.hasJRE(AppDescriptor.CHECK_PRFERRED_JRE))
							{
								if (!appDesc.getEffectivePreferredJRE().equals(requestedJRE.toString()))
								{
									response |= PREFERRED_JRE;
									ba.add(appDesc.getEffectivePreferredJRE());
									theServer.processSessionEvent(new SessionEvent(this, SessionEvent.CLIENT_COULD_UPDATE_JRE, si));
									// The app has a preferred JRE; but is there an alternate?
									for (int i=0; i<jreInfos.length; ++i)
									{
										// is the alternate one in our list?
										if (jreInfos[i].toString().equals(appDesc.getEffectiveAlternateJRE()))
										{
											response |= ALTERNATE_JRE;
											ba.add(appDesc.getEffectiveAlternateJRE());
										}
									}
								}
							}
						}
						if (!jaxVersion.equals(CLIENT_VERSION))
						{
							response |= UPDATE_CLIENT;
							ba.add(CLIENT_VERSION);
							theServer.processSessionEvent(new SessionEvent(this, SessionEvent.CLIENT_JAX_MUST_BE_UPDATED, si, Res.format(Res.from, jaxVersion)));
						}
						
						// The server list is always appended after any JRE and version entries.
						ConnectionInfo[] servers;
						if (usingDummyApp)
						{
							servers = new ConnectionInfo[] { new ConnectionInfo("localhost", Server.defaultPort) };
							ba.add(servers);
						}
						else
						{
							servers = appMgr.collectServers(appDesc);
							ba.add(servers);
						}

						try
						{
							// si.packages is set only here. COMMENCE checks it, so starting a
							// session requires a negotiation that got this far.
							si.packages = appMgr.getPackages(appDesc);
							ba.add(appMgr.getPackageSignature(si.packages));
						}
						catch (PackageNotFoundException ex)
						{
							Util.unexpectedException(ex);
							// On failure the package signature is left out of ba and the flag is
							// OR-ed into the bitmask alongside any other flags.
							response |= DENIED_PACKAGE_NOT_FOUND;
							theServer.processSessionEvent(new SessionEvent(this, SessionEvent.CONNECTION_DENIED, si, new Integer(DENIED_PACKAGE_NOT_FOUND)));
						}
						objectOut.writeInt(response);
						for (int i=0; i<ba.size(); ++i)
							objectOut.writeObject(ba.at(i));
						break appRequest;
					}
					
					case COMMENCE:	// start the session
						// Without packages from ESTABLISH_SESSION nothing is started, and the
						// connection is simply closed.
						if (si.packages != null)
						{
							objectOut.writeObject(si.getAppDescriptor().getEffectiveMainClass());
							theServer.processSessionEvent(new SessionEvent(this, SessionEvent.COMMENCING, si));
							System.out.println(Res.getString(Res.commencing_communication_with_client));
							// Session takes over both streams. Once commence() returns, control
							// falls into DISCONNECT, which closes everything.
							Session sess = new Session(si.packages, objectOut, objectIn, this);
							sess.commence();
						}
						// falls through: the connection is closed afterwards
					case DISCONNECT:	// disconnect
						setState(DISCONNECTING);
						System.out.println(Res.format(Res.client_disconnect, client));
						theServer.processSessionEvent(new SessionEvent(this, SessionEvent.DISCONNECTED, si));
						closeStreamsAndSocket();
						return;
						
					case GET_FILE:	// download an application file
					case GET_JRE:	// download a JRE
					{
						// GET_JRE shares the FETCHING_RESOURCE state with GET_RESOURCE.
						setState(cmd == GET_FILE ? FETCHING_FILE : FETCHING_RESOURCE);
						String fName = null;
						try
						{
							obj = objectIn.readObject();
							if (obj instanceof String)
								fName = (String)obj;
						}
						catch (ClassNotFoundException ex)
						{
							Util.unexpectedException(ex);
						}
						File fSeek = null;
						if (cmd == GET_FILE)
						{
							if (fName == null || si.getAppDescriptor() == null || (fSeek = si.getAppDescriptor().getFile(fName)) == null)
							{
								theServer.processSessionEvent(new SessionEvent(this, SessionEvent.UNABLE_TO_LOCATE_REQUESTED_FILE, si, fName));
								// A length of -1 tells the client that no bytes follow for this
								// request.
								objectOut.writeLong(-1);
								break appRequest;
							}
						}
						else
						{
							JREDescriptor jDesc = jreMgr.getJREDescriptor(fName);
							if (jDesc == null || (fSeek = jreMgr.getJRE(jDesc)) == null)
							{
								theServer.processSessionEvent(new SessionEvent(this, SessionEvent.REQUESTED_JRE_NOT_ON_SERVER, si, fName));
								objectOut.writeLong(-1);
								break appRequest;
							}
							theServer.processSessionEvent(new SessionEvent(this, SessionEvent.REQUESTED_JRE_RETURNED, si, fName));
						}

						long fLength = fSeek.length();
						objectOut.writeLong(fLength);
						// The length goes out, flushed, before the raw bytes. The bytes are
						// written directly to the object stream, not as objects.
						objectOut.flush();
						// The chunk is the file length capped at 4096. For example, a 10000-byte
						// file is read as 4096, 4096, then 1808.
						int fileChunk = ((int)fLength < 4096) ? (int)fLength : 4096;
						long readTotal = 0;
						byte[] buff = new byte[fileChunk];
						FileInputStream fIn = null;
						
						try
						{
							fIn = new FileInputStream(fSeek);	
							while(readTotal != fLength)
							{
								long fileRead = (fIn.read(buff, 0, fileChunk));
								readTotal += fileRead;
								// After the second 4096 read, readTotal is 8192 and 8192+4096
								// exceeds 10000, so the chunk shrinks to 1808. This keeps reads
								// from going past the length already announced.
								if (readTotal + fileChunk > fLength)
									fileChunk = (int)(fLength - readTotal);
								objectOut.write(buff, 0, (int)fileRead);
							}
							theServer.processSessionEvent(new SessionEvent(this, SessionEvent.RETURNED_REQUESTED_FILE, si, fName));
						}
						catch (IOException ex)
						{
							theServer.processSessionEvent(new SessionEvent(this, SessionEvent.UNABLE_TO_TRANSFER_FILE, si, fName));
							Util.unexpectedException(ex);
						}
						finally
						{
							// The file is closed even when the transfer fails. An IOException from
							// close propagates to the outer handler and ends the connection.
							if (fIn != null)
								fIn.close();
						}
						break appRequest;
					}
					
					case GET_RESOURCE:	// resource request, selected by its prefix
					{
						setState(FETCHING_RESOURCE);
						String request = null;
						try
						{
							obj = objectIn.readObject();
							if (obj instanceof String)
								request = (String)obj;
						}
						catch (ClassNotFoundException ex)
						{
							Util.unexpectedException(ex);
						}
						if (request == null)
						{
							// Every branch writes exactly one object, so the client can always
							// read one reply.
							objectOut.writeObject(Session.emptyResource);
							theServer.processSessionEvent(new SessionEvent(this, SessionEvent.FORMAT_ERROR, si));
							break appRequest;
						}

						if (request.startsWith(JREINFO_REQUEST))
						{
							// Everything after the first eight characters is taken as the JRE
							// name. The reply is null if the server does not have that JRE.
							String jreName = request.substring(8);
							JREDescriptor jDesc = jreMgr.getJREDescriptor(jreName);
							JREInfo jInfo = null;
							if (jDesc == null)
							{
								theServer.processSessionEvent(new SessionEvent(this, SessionEvent.REQUESTED_JRE_NOT_ON_SERVER, si, jreName));
							}
							else
							{
								theServer.processSessionEvent(new SessionEvent(this, SessionEvent.REQUESTED_JRE_INFO_RETURNED, si, jreName));
								jInfo = new JREInfo(jDesc);
							}
							objectOut.writeObject(jInfo);
						}
						else if (request.startsWith(JAX_REQUEST))
						{
							byte[] jCByteArray = Server.getJaxClientClasses();
							theServer.processSessionEvent(new SessionEvent(this, SessionEvent.NEW_JAX_CLASSES_RETURNED, si, CLIENT_VERSION));
							objectOut.writeObject(new ResourceDescriptor(jCByteArray, jCByteArray.length));
						}
						else if (request.startsWith(FILES_REQUEST) && si.getAppDescriptor() != null)
						{
							FileInfo[] fileInfos = si.getAppDescriptor().getEffectiveFileDependancies();
							theServer.processSessionEvent(new SessionEvent(this, SessionEvent.FILE_DEPENDANCIES_RETURNED, si));
							objectOut.writeObject(fileInfos);
						}
						else if (request.startsWith(ARGS_REQUEST) && si.getAppDescriptor() != null)
						{
							String[] cmdLineExtensions = si.getAppDescriptor().getEffectiveCommandLineExtensions();
							theServer.processSessionEvent(new SessionEvent(this, SessionEvent.COMMAND_LINE_ARGS_RETURNED, si));
							objectOut.writeObject(cmdLineExtensions);
						}
						else
						{
							objectOut.writeObject(Session.emptyResource);
							theServer.processSessionEvent(new SessionEvent(this, SessionEvent.FORMAT_ERROR, si));
						}
						break appRequest;
					}

					default:
						// An unknown command is logged and ignored, and the loop waits for the
						// next command.
						System.err.println(Res.format(Res.unrecogniedCommand, Integer.toString(cmd)));
						break appRequest;
						
				}	// end of switch, appRequestLabel
			}
			catch(IOException e1)	// the client has gone: end of stream, reset or closed
			{
				// Any IOException while reading or writing ends the loop. The finally block below
				// still releases the slot and deregisters the session.
				theServer.processSessionEvent(new SessionEvent(this, SessionEvent.CLIENT_DISCONNECTED_UNGRACIOUSLY, si));
				closeStreamsAndSocket();
				break;
			}
		}
		}
		finally
		{	// release it!
			// Runs on every exit, including the early return when the streams could not be
			// created, so the application slot and the owner entry are never left behind.
			if (clientAppDesc != null)
				clientAppDesc.releaseConnection();
			synchronized(owner)
			{
				int index = owner.find(this);
				if (index != -1)
					owner.remove(index);
			}
		}
	}

	/**
	 * Each close has its own try, so a failure on one still lets the others close. The null checks
	 * cover a socket whose streams were never opened. die() also reaches this method.
	 */
	void closeStreamsAndSocket()
	{
		try
		{
			if (objectOut != null)
				objectOut.close();
		}
		catch (Exception e)
		{
			System.err.println(e.toString());
		}
		
		try
		{
			if (objectIn != null)
				objectIn.close();
		}
		catch (Exception e)
		{
			System.err.println(e.toString());
		}
		
		try
		{
			if (client != null)
				client.close();
		}
		catch (Exception e)
		{
			System.err.println(e.toString());
		}
	}

	/**
	 * Static, so every session shares one test descriptor, filled the first time a test login
	 * finds it without packages.
	 */
	private static AppDescriptor mythicalAppForTesting = new AppDescriptor();

	void initializeTestApp(AppDescriptor appDesc)
	{
		appDesc.localName = Server.nameOfTestApplication;
		try
		{
			// Copies the values of the package dictionary into an array, in enumeration order, as
			// the descriptor's local dependencies.
			Dictionary packages = appMgr.getPackages(appDesc);
			PackageDescriptor[] packageDescs = new PackageDescriptor[packages.size()];
			Enumeration enumeration = packages.elements();
			for (int i=0; enumeration.hasMoreElements(); ++i)
				packageDescs[i] = (PackageDescriptor)enumeration.nextElement();
			appDesc.localPackageDependancies = packageDescs;
		}
		catch (PackageNotFoundException ex)
		{
		}
	}

	long getIP(Socket client)
	{
		byte[] bytes = client.getInetAddress().getAddress();
		long IP = 0;
		// The mask turns the signed byte into 0 to 255 before scaling, and the long cast keeps 255
		// times 10^9 from overflowing an int.
		IP += (long)(bytes[0] & 0xFF) * 1000000000;
		IP += (long)(bytes[1] & 0xFF) * 1000000;
		IP += (long)(bytes[2] & 0xFF) * 1000;
		IP += (bytes[3] & 0xFF);
		return IP;
	}
}
