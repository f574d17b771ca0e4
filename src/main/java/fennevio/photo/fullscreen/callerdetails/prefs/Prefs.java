/*
 * Keeps the app's settings in public fields and mirrors them to the private SharedPreferences file
 * named by MYPREF. Each field starts with a built-in default. loadPref overwrites the fields from
 * storage, and savePref writes every field back in one commit. Callers normally share the static
 * instance from getInstanse and call loadPref before reading values so persisted choices replace
 * the defaults. They call savePref after changing a field so the change survives the process.
 */
package fennevio.photo.fullscreen.callerdetails.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

import fennevio.photo.fullscreen.callerdetails.R;

public class Prefs {
	
	/**
	 * Both loadPref and savePref open this file, so renaming it leaves earlier stored values
	 * unread.
	 */
	public static String MYPREF = "myPrefs";
	
	
	/**
	 * Each key string equals the name of the field it stores. These keys are static and not final,
	 * so reassigning one changes the key for both loading and saving.
	 */
	public static String  INCOMING= "isIncoming";
	public static String  OUTGOING= "isOutgoing";
	
	public static String MISSED= "isMissed";
	public static String CALLLOG= "iscalllog";
	public static String SMS = "isSms";
	
	public static String  IMAGEPOSITION= "imageposition";
	public static String  CUSTEMCOLOR= "custemcolor";
	public static String  THEMEIMAGEID= "themeimageid";
	public static String IMAGEPHOTO = "imagephoto";
	
	public static String INCOMINGCALLCALLER ="incomingcallcaller";
	public static String MISSEDCALLCALLER ="missedcallcaller";
	public static String MESSAGECALLER ="messagecaller";
	
	public static String FONTTYPEMONO = "mono";
	public static String FONTCOLOR = "isfontcolor";
	public static String FONTSIZE = "isfontsize";
	
	public static String OUTGOINGNUMBER="outgoingnumber";
	
	public static String INCOMING_NAME = "name";
	public static String INCOMING_NUMBER = "number";
	
	public static String SIZE_FONT = "font_size";
	
	public static String DIALOG = "dlg";
	public static String CALL_CONNECTED = "iscallConnected";
	
	
	/**
	 * These initial values act as first-run defaults, because loadPref passes the current field
	 * value as the fallback for every missing key.
	 */
	public boolean isIncoming = true;
	public boolean isOutgoing = true;
	public boolean isMissed = false;
	public boolean isSms = true;
	public boolean iscalllog = false;
	public boolean isfontcolor = false;
	public boolean isfontsize = false;
	public boolean  iscallConnected = false;
	
	public int imageposition = 0;
	/**
	 * Color fields hold packed ARGB ints from android.graphics.Color and are stored with putInt.
	 */
	public int custemcolor = Color.WHITE;
	/**
	 * Holds a drawable resource id from R, saved and restored as a plain int.
	 */
	public int imagephoto = R.drawable.a;
	public int incomingcallcaller = Color.BLUE;
	public int missedcallcaller = Color.WHITE;
	public int font_size = 16;
	public int messagecaller = Color.WHITE;
	
	public float mono=10;
	public String themeimageid = "";
	public String name = "";
	public String number = "";
	
	public int dlg = 1;
	
	
	
	/**
	 * Created eagerly when the class loads. The public constructor still allows separate instances
	 * that do not share this state.
	 */
	static Prefs _instance = new Prefs();
	
	public Prefs() {
	}
	/**
	 * Has no initializer, so it stays null until loadPref finds a stored value or a caller assigns
	 * it.
	 */
	public String  outgoingnumber;
	
	
	public static Prefs getInstanse() {
		return _instance;
	} 
	/**
	 * Every read uses the field's current value as the default, so absent keys leave memory
	 * untouched. For example, on first run isIncoming stays true and dlg stays 1. A key stored
	 * under a different type than read here makes SharedPreferences throw ClassCastException.
	 */
	public void loadPref(Context ctx)
	{
		 SharedPreferences sharedpreference = ctx.getSharedPreferences(MYPREF, Context.MODE_PRIVATE);
		 
		 iscallConnected = sharedpreference.getBoolean(CALL_CONNECTED, iscallConnected);
		 isIncoming = sharedpreference.getBoolean(INCOMING, isIncoming);
		 isOutgoing = sharedpreference.getBoolean(OUTGOING, isOutgoing);
		 isMissed = sharedpreference.getBoolean(MISSED, isMissed);
		 iscalllog =  sharedpreference.getBoolean(CALLLOG, iscalllog);
		 isSms=  sharedpreference.getBoolean(SMS, isSms);
		 
		 themeimageid = sharedpreference.getString(THEMEIMAGEID, themeimageid);
		 imageposition = sharedpreference.getInt(IMAGEPOSITION, imageposition);
		 custemcolor = sharedpreference.getInt(CUSTEMCOLOR, custemcolor);
		 
		 imagephoto = sharedpreference.getInt(IMAGEPHOTO,  imagephoto);
		 
		 incomingcallcaller = sharedpreference.getInt(INCOMINGCALLCALLER, incomingcallcaller);
		 missedcallcaller = sharedpreference.getInt(MISSEDCALLCALLER, missedcallcaller);
		 messagecaller =  sharedpreference.getInt(MESSAGECALLER, messagecaller);
		 
		
		 
		 
		 isfontcolor=  sharedpreference.getBoolean(FONTCOLOR, isfontcolor);
		 isfontsize=  sharedpreference.getBoolean(FONTSIZE, isfontsize);
		 
		 
	     outgoingnumber=  sharedpreference.getString(OUTGOINGNUMBER, outgoingnumber);
		 
	     
	     number= sharedpreference.getString(INCOMING_NUMBER, number);
	     name= sharedpreference.getString(INCOMING_NAME, name);
	     
	     // Read with getFloat to match the putFloat in savePref.
	     mono = sharedpreference.getFloat(FONTTYPEMONO, mono);
		
	     font_size = sharedpreference.getInt(SIZE_FONT, font_size);
	     
	     dlg = sharedpreference.getInt(DIALOG, dlg);
	}


	 
	
	
	/**
	 * All fields go into one editor, so a single commit writes them together. commit blocks until
	 * the write finishes and returns whether it succeeded.
	 */
	public boolean savePref(Context ctx)
	{
		SharedPreferences.Editor shavedEditor = ctx.getSharedPreferences(MYPREF, Context.MODE_PRIVATE).edit();
					
		
		shavedEditor.putBoolean(CALL_CONNECTED, iscallConnected);
		shavedEditor.putBoolean(INCOMING, isIncoming);
		
		shavedEditor.putBoolean(OUTGOING, isOutgoing);
		
		shavedEditor.putBoolean(MISSED, isMissed);
		
		shavedEditor.putBoolean(SMS,isSms);
		
		shavedEditor.putBoolean(CALLLOG, iscalllog);
		
		shavedEditor.putInt(IMAGEPOSITION, imageposition);
	
		shavedEditor.putInt(CUSTEMCOLOR, custemcolor);
		
		
		shavedEditor.putString(THEMEIMAGEID, themeimageid);
		
		shavedEditor.putInt(IMAGEPHOTO, imagephoto);
		
		shavedEditor.putInt(INCOMINGCALLCALLER, incomingcallcaller);
		shavedEditor.putInt(MISSEDCALLCALLER, missedcallcaller);
		shavedEditor.putInt(MESSAGECALLER, messagecaller);
		
		shavedEditor.putFloat(FONTTYPEMONO, mono);
	
		
		shavedEditor.putBoolean(FONTCOLOR, isfontcolor);
		shavedEditor.putBoolean(FONTSIZE, isfontsize);
		
		shavedEditor.putString(OUTGOINGNUMBER, outgoingnumber);
		
		
		
		
		shavedEditor.putString(INCOMING_NAME, name);
		shavedEditor.putString(INCOMING_NUMBER, number);
		shavedEditor.putInt(SIZE_FONT, font_size);
		
		shavedEditor.putInt(DIALOG, dlg);
		
		return shavedEditor.commit();
	
		
	}

}
