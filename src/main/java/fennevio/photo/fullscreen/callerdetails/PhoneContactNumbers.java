/*
 * Plain holder for one contact's ids, name and number, shown by name.
 */
package fennevio.photo.fullscreen.callerdetails;

public class PhoneContactNumbers {

	public String id;
	public String phoneId;
	public String name;
	public String contact;
	
	@Override
	 public String  toString() {
		return name.toString();
	};
	

}
