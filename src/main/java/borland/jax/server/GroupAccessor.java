package borland.jax.server;

import borland.jax.protocol.UserConnectionInstance;
import borland.jbcl.model.VectorModel;

import com.objectspace.jgl.Array;
import com.objectspace.jgl.ForwardIterator;
import com.objectspace.jgl.HashSet;
import com.objectspace.jgl.InputIterator;
import com.objectspace.jgl.algorithms.Sorting;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.util.Enumeration;

/**
 * A named access group of user names, IP ranges and nested groups. A client is allowed if the
 * group's own checks pass or any subgroup allows it.
 */
public class GroupAccessor implements Accessor {

	public String name;					//	The name of the group being guarded here!
	private GroupAccessor [] subGroups;	//	groups mentioned within members of this group
	private IPRangeAccessor [] ipRanges;//	a list of our ranges to protect.
	
	private HashSet users;
	
	// This is the master list of just who this group is managing, everyone it knows about in one list.
	// It shares all of its members with the users set, the ipRanges or the subGroups.
	// This list is for report writing and persisting to disk.
	private Array allAccessors;
	
	/**
	 * read() throws if it is called a second time on the same object.
	 */
	boolean alreadyRead = false;
	/**
	 * Starts true, so a new group counts as unsaved until read() or write() clears it.
	 */
	boolean modified = true;
	
	final static int UNDETERMINED = -1;
	final static int EXPECTING_IPRANGE_ENTRY = 1;
	final static int EXPECTING_USERNAME_ENTRY = 2;
	final static int EXPECTING_GROUPNAME_ENTRY = 3;

	final static String USERS_INTRO = "Users:";
	final static String IPRANGE_INTRO = "IP Ranges:";
	final static String GROUP_INTRO = "Groups:";


	/**
	 * Creates the named group with no members.
	 * @param	theName		name of the group
	 */
	public GroupAccessor(String theName) {
		name = theName;
		
		users = new HashSet();
		allAccessors = new Array();
		
		modified = true;
		
		subGroups = new GroupAccessor[0];
		ipRanges = new IPRangeAccessor[0];
	}
	
	/**
	 * Every item in the model must be a String, Long, IPRangeAccessor or GroupAccessor; any other
	 * type throws.
	 */
	public GroupAccessor(String s, borland.jbcl.model.VectorModel model) {
		this(s);
		Array temporaryGroups = new Array();
		Array temporaryRanges = new Array();
		int a = model.getCount();
		for (int i=0; i< a; i++) {
			populateFrom(model.get(i), temporaryRanges, temporaryGroups);
		}
		compressTempArrays(temporaryRanges, temporaryGroups);
	}
	
	public String toString() {
		return name;
	}
	
	public boolean isModified() {
		return modified;
	}
	
	
	/**
	 * A null list is treated as empty.
	 */
	void init(Array accessors) {
		Array temporaryGroups = new Array();
		Array temporaryRanges= new Array();
		if (accessors != null) {
			ForwardIterator fi = accessors.start();
			while (!fi.atEnd()) {
				Object o = fi.nextElement();
				populateFrom(o, temporaryRanges, temporaryGroups);
			}
		}
		compressTempArrays(temporaryRanges, temporaryGroups);
		modified = true;
	}
	
	private void populateFrom(Object o, Array temporaryRanges, Array temporaryGroups) {
		if (o instanceof String) {
			users.add(o);
		}
		else if (o instanceof Long) {
			// A Long is a single address, stored as a range whose low and high are equal.
			temporaryRanges.add(new IPRangeAccessor((Long)o, (Long)o));
		}
		else if (o instanceof IPRangeAccessor) {
			temporaryRanges.add(o);
		}
		else if (o instanceof GroupAccessor) {
			temporaryGroups.add(o);
		}
		else {
			// Rejected items are not added to allAccessors.
			throw new RuntimeException(Res.getString(Res.unexpected_entry_in_model));
		}
		// allAccessors keeps each object exactly as given, in arrival order.
		allAccessors.add(o);
	}

	/**
	 * Fills this group by reading the specified file
	 * and looks up the groups within from the user manager passed in
	 * @param	reader		buffered Reader that will read in our contents
	 * @param gTable		the user manager that our embedded groups can be gotten from
	 */
	void read(BufferedReader reader, UserManager gTable) throws IOException {

		// Entries before any section header are reported and skipped.
		int state = UNDETERMINED;
		String line;
		String s;
		Array temporaryGroups = new Array();
		Array temporaryRanges = new Array();
		//  we need to prevent a recursive call
		if (alreadyRead) throw new RuntimeException(Res.getString(Res.dont_expect_to_be_asked_to_read_what_weve_already_read));
		alreadyRead = true;
		
		// cycle through the file, building the group as we go. If there are 
		//   any sub-groups, they'll be added as well
		while(true)  {
			line = reader.readLine();
			if (line == null) {
				break;
			}
			s = line;
			// chop off any comments.
			int comment = s.indexOf(';');
			if (comment != -1) {
				s = s.substring(0,comment);
			}
			
			// chop off any whitespace
			s = s.trim();

			// if the length of the string is 0, we read a blank line or one with
			//   nothing but whitespace and comments so just go back up to the top.
			if (s.length() == 0) continue;
			
			// if the line ends with a colon, it identifies the beginning of a
			//   section and is therefore not an actual line to be processed.
			if (s.endsWith(":")) {
				// make sure we recognize the identifier
				if (s.equals(USERS_INTRO))
					state = EXPECTING_USERNAME_ENTRY;
				else if (s.equals(IPRANGE_INTRO))
					state = EXPECTING_IPRANGE_ENTRY;
				else if (s.equals(GROUP_INTRO))
					state = EXPECTING_GROUPNAME_ENTRY;
				else {
					// An unknown header aborts the whole read, and alreadyRead stays true.
					throw(new IOException(Res.format(Res.unexpected_line,s) ));
				}
				
				continue;  //	read the next line of text
			}

			//  we need to add the value to the appropriate list
			switch (state) {
				case EXPECTING_USERNAME_ENTRY:
					users.add(s);
					allAccessors.add(s);
					continue;
					
				case EXPECTING_IPRANGE_ENTRY:
					// we have an IPRange
					try {
						// A null result or an exception both mean the range could not be parsed;
						// either way the line is reported below.
						IPRangeAccessor i = AppManager.extractIPRangeAccessor(s, -2);
						if (i == null) throw(new Exception());
						temporaryRanges.add(i);
						allAccessors.add(i);
						continue;
					}
					catch (Exception e) {
						// problem parsing the IPRange from the file
						System.err.println(Res.format(Res.range_error_processing, s));
					}
					// break leaves the switch and reaches the report line; the successful cases
					// use continue to skip it.
					break;
					
				case EXPECTING_GROUPNAME_ENTRY:
					//   If the string is the name of a group that has already been
					//   created for another object, there will be no problem. But,
					//   we have to make sure we don't get in an endless loop in the
					//   event that we encounter a recursive group definition.
					GroupAccessor group = gTable.getGroupAccessor(s, true);
					temporaryGroups.add(group);
					allAccessors.add(group);
					continue;
					
			}
			//  getting here means no section has been identified yet or the
			//   IP range could not be parsed. Report the string and try to
			//   process the next.
			System.err.println(Res.format(Res.unrecognized_line_encountered_in_group_file, name, s));

		}
		// Ranges are sorted by lower bound, which allowed() relies on to stop scanning early.
		compressTempArrays(temporaryRanges, temporaryGroups);
		// Freshly read contents match the file, so nothing is pending.
		modified = false;
	}

	/**
	 * Writes this group to the specified writer.
	 * @param writer	BufferedWriter pointing at a unique group file
	 */
	synchronized void write(BufferedWriter writer) throws IOException {
		// A header is written each time the entry type changes. Interleaved types therefore repeat
		// headers, e.g. user, range, user gives two "Users:" sections; read() accepts that.
		int state = UNDETERMINED;
		ForwardIterator fi = allAccessors.start();
		while (!fi.atEnd()) {
			Object o = fi.nextElement();
			if (o instanceof String) {
				if (state != EXPECTING_USERNAME_ENTRY) {
					state = EXPECTING_USERNAME_ENTRY;
					writer.newLine();
					writer.write(USERS_INTRO);
					writer.newLine();
				}
				// Two-space indent; read() trims it off.
				writer.write(' ');writer.write(' ');
				writer.write((String)o);
				writer.newLine();
			}
			else if (o instanceof IPRangeAccessor) {
				if (state != EXPECTING_IPRANGE_ENTRY) {
					state = EXPECTING_IPRANGE_ENTRY;
					writer.newLine();
					writer.write(IPRANGE_INTRO);
					writer.newLine();
				}
				writer.write(' ');writer.write(' ');
				writer.write(((IPRangeAccessor)o).persistentForm());
				writer.newLine();
			}
			else if (o instanceof GroupAccessor) {
				if (state != EXPECTING_GROUPNAME_ENTRY) {
					state = EXPECTING_GROUPNAME_ENTRY;
					writer.newLine();
					writer.write(GROUP_INTRO);
					writer.newLine();
				}
				writer.write(' ');writer.write(' ');
				// Nested groups are written by name only, and read() resolves them through the
				// user manager.
				writer.write(((GroupAccessor)o).name);
				writer.newLine();
			}
			else {
				throw new RuntimeException(Res.getString(Res.unexpected_entry_in_model));
			}			
		}
		writer.newLine();
		modified = false;
	}

	private void compressTempArrays(Array temporaryRanges,
								Array temporaryGroups) {
		Sorting.sort(	temporaryRanges, new LesserLowerBoundIP());
		subGroups = new GroupAccessor[ temporaryGroups.size() ];
		temporaryGroups.copyTo(subGroups);
		ipRanges =  new IPRangeAccessor[ temporaryRanges.size() ];
		temporaryRanges.copyTo(ipRanges);
	}
	/**
	 * See if the user in this dude's connection instance is available within this group.
	 * @param	who		User connection object that represents a connecting client. We need
	 * 					the IPAddress and the Usernames on this object
	 */
	@Override
	public boolean allowed(UserConnectionInstance who, boolean detailed) {
		// When both users and ranges are present, the user name must be listed AND the address
		// must fall in a range. When only one kind is present, that kind alone decides.
		boolean mustpassBoth = users.isEmpty()==false && ipRanges.length!=0;
		boolean passedAnEntry = false;
		// With detailed true the user-name check is skipped, so a group that needs both checks can
		// then only allow through a subgroup.
		if (!detailed && users.get(who.username)!=null) {
			if (!mustpassBoth) return true;
			else {
				// if we got here, the users list was not empty AND
				// contained the username.  Therefore, we have one posiive
				// check and we need to make sure we satisfy the
				// IPAccessor list as well.
				passedAnEntry = true;
			}
		}
		if (!mustpassBoth || (mustpassBoth && passedAnEntry)) {
			// dudes IP must be in range if we got here
			for (int i=0; i<ipRanges.length; i++) {
				IPRangeAccessor ipr = ipRanges[i];
				if (ipr.allowed(who, detailed)) return true;
				else if (ipr.ipLow > who.ipAddr) break;
				// else this range does not allow the client,
				//    see if another one does.
			}
		}
		// Subgroups are checked whatever the results of the checks above.
		for (int i=0; i<subGroups.length; i++) {
			if (subGroups[i].allowed(who, detailed)) return true;
		}
		return false;
	}
	
	
	/**
	 * Persistent form of this group.
	 * @return the name of the group
	 */
	public String persistentForm() {
		return name;
	}
	
	public VectorModel getModel() {
		// The owner and the real group are both this object.
		return new Model(this, this, allAccessors);
	}
	static class Model extends VectorModeler implements TransactionalEditor {
		final GroupAccessor owner;
		Array originalContents;
		GroupAccessor realGroup;
		
		Model(GroupAccessor owner, GroupAccessor realGroup, Array originalContents) {
			super(originalContents);
			this.owner = owner;
			this.originalContents = originalContents;
			this.realGroup = realGroup;
		}

		
		public void acceptModifications() {
			if (super.hasChanged) {
				synchronized(originalContents) {
					// init refills allAccessors (originalContents) with users, ipRanges and
					// subGroups, so access checks see the edit at once.
					originalContents.clear();
					owner.users = new HashSet();
					owner.init(super.model);
				}			
				super.hasChanged = false;
				owner.modified = true;
				// Set modified before writing the group file.
				Server.getUserManager().writeGroupAccessFile(realGroup);
			}
		}
	
	}
}
