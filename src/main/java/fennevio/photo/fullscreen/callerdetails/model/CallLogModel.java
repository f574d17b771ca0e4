/*
 * Holds a number, a call type and a date as strings, with plain getters and setters. Nothing is
 * parsed or checked, so each value stays null until it is set.
 */
package fennevio.photo.fullscreen.callerdetails.model;

/**
 * One call-log row, each value as the provider's text.
 */
public class CallLogModel {

	private String number;
	private String callType;
	private String date;

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getCallType() {
		return callType;
	}

	public void setCallType(String callType) {
		this.callType = callType;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
