/*
 * Downloads, dumps and parses dive logs through a native dive-computer library loaded when the
 * class initialises, for use as a B4A library. The Dc...Async methods reset shared state on the
 * calling thread, call RegisterCallbacks, and then run the native sequence on a worker through
 * BA.runAsync. The private I/O methods (Read, Write, Poll, Purge, Ioctl and the rest) have no Java
 * callers here and act as the stream side of that sequence: the serial transport uses a
 * usb-serial-for-android port, while other transports use app events, with incoming bytes pushed
 * in through BufferWrite. Dives kept by DeviceForEach wait in DataList until ParseData walks them.
 * Several steps raise an event and then spin on the volatile EventCompleted until the app sets it
 * true. Initialize must run first because it creates the buffers that every run resets.
 */
package org.velrovik;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbManager;

import anywheresoftware.b4a.BA;

import com.hoho.android.usbserial.driver.ProbeTable;
import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialPort;
import com.hoho.android.usbserial.driver.UsbSerialProber;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * One instance holds the state of one run at a time: each Dc...Async method resets the same
 * buffers, indexes and handle holders, so a run started before the previous one completes
 * overwrites them.
 */
@BA.Version(1.00f)
@BA.ShortName("Velrovik")
@BA.Author("Example Author")
public class Velrovik {			
	/**
	 * Target for every raised event and for runAsync; it stays null until Initialize is called.
	 */
	private BA ba;
	/**
	 * Lower-cased prefix for all raised events, so names look like prefix + "_read" or prefix +
	 * "_downloadcompleted".
	 */
	private String eventName;	
    /**
     * Used by the serial transport only: it queues bytes already read from the USB port but not
     * yet handed out by Read, and GetReceived, IsNotEmpty and Purge all consult it.
     */
    private LinkedList<Byte> readBuffer = new LinkedList();  
    /**
     * Set by InitializeSerial; every serial branch below depends on it, so InitializeSerial must
     * succeed before a serial run.
     */
    private UsbSerialPort USBSerial;
    private UsbSerialDriver UsbDriver;
    /**
     * Descriptor handle used to create parsers when no device is open (m_Device null), as in
     * DcParseAsync.
     */
    private long m_Descriptor;
    /**
     * Holders whose handle values are filled by native calls and read back with getValue for later
     * calls in the same run.
     */
    private IntPtr m_Parser;
    private IntPtr m_Device;
    private IntPtr m_Context;
    private IntPtr m_Stream;
    /**
     * Selects the branch taken in each I/O method; it is compared by equality, so only SERIAL, BLE
     * and USBHID get special handling, and any other value takes the generic Buffer path.
     */
    private int m_Transport;
    /**
     * Bytes pushed by BufferWrite for non-serial transports. Read copies from ReadIdx onward
     * without removing anything, so the buffer only shrinks on reset or on an input purge.
     */
    private ByteArrayOutputStream Buffer;
    /**
     * One entry per BLE packet holding its length. ByteArrayOutputStream.write(int) keeps only the
     * low eight bits, and Read masks with 0xFF, so each length is read back in the range 0 to 255.
     */
    private ByteArrayOutputStream PacketSizes;  
    /**
     * Offset in Buffer of the next byte Read will return; GetReceived and IsNotEmpty count unread
     * bytes from here.
     */
    private int ReadIdx;
    /**
     * Index in PacketSizes of the next BLE packet length for Read to use.
     */
    private int PacketIdx;
    /**
     * While true, the generic wait loop in Read ignores Timeout and keeps waiting for data.
     */
    private boolean ParseInProgress;
    /**
     * Copied into the request buffer by the GET_ACCESSCODE ioctl, but only when ACAvailable is
     * true.
     */
    public byte[] Accesscode;
    /**
     * Handed to DcDeviceSetFingerPrint in DeviceEvents when OnlyNewDives and FPAvailable are both
     * true.
     */
    public byte[] Fingerprint;
    /**
     * Source for the characteristic-read ioctl; it is used only when VDAvailable is true and is at
     * least Size - 16 bytes long.
     */
    public byte[] VendorData;
    /**
     * Milliseconds used by Read and Write. Download and dump runs reset it to 5000, and SetTimeout
     * overwrites it; in the serial Read, 0 means no time limit.
     */
    public int Timeout;
    public boolean StopDownload;
    /**
     * Handshake flag shared by the worker and the app. The worker clears it, raises an event and
     * sleeps in 10 ms steps until the app's handler sets it true. It is volatile so the worker
     * sees a write made on another thread.
     */
    public volatile boolean EventCompleted;
    public boolean ACAvailable;
    public boolean FPAvailable;
    public boolean VDAvailable; 
    /**
     * With FPAvailable the filtering is left to the native side through the fingerprint; without
     * it, DeviceForEach compares each dive's date with LastDiveDate.
     */
    public boolean OnlyNewDives;
    /**
     * Returned by the GET_NAME and GET_PINCODE ioctls as raw bytes from the platform default
     * charset.
     */
    public String BluetoothDeviceName;
    public String Pincode;  
    /**
     * When true, the download run calls DcDeviceTimesync before enumerating dives.
     */
    public boolean SyncTime;
    /**
     * Milliseconds since the epoch, compared with DCDateTime.GetMilliseconds; that value is
     * computed in the default time zone.
     */
    public long LastDiveDate;
    
    static {
    	// Runs once when the class loads; if the library is missing, an UnsatisfiedLinkError
    	// leaves the class unusable.
    	System.loadLibrary("divecomputer");
    }
    
    /**
     * Status codes returned by the I/O methods and passed to the completion events: zero is
     * success, DONE is 1, and errors are negative.
     */
    public static final int DC_STATUS_SUCCESS = 0;
    public static final int DC_STATUS_DONE = 1;
    public static final int DC_STATUS_UNSUPPORTED = -1;
    public static final int DC_STATUS_INVALIDARGS = -2;
    public static final int DC_STATUS_NOMEMORY = -3;
    public static final int DC_STATUS_NODEVICE = -4;
    public static final int DC_STATUS_NOACCESS = -5;
    public static final int DC_STATUS_IO = -6;    
    public static final int DC_STATUS_TIMEOUT = -7;    
    public static final int DC_STATUS_PROTOCOL = -8;    
    public static final int DC_STATUS_DATAFORMAT = -9;
    public static final int DC_STATUS_CANCELLED = -10;
    
    /**
     * Transport values: NONE and USBOTG are plain values, and the rest are single bits.
     */
    public static final int DC_TRANSPORT_NONE = 0;
    public static final int DC_TRANSPORT_USBOTG = -1;
    public static final int DC_TRANSPORT_SERIAL = 1 << 0;    
    public static final int DC_TRANSPORT_USB = 1 << 1;
    public static final int DC_TRANSPORT_USBHID = 1 << 2;   
    public static final int DC_TRANSPORT_IRDA = 1 << 3;    
    public static final int DC_TRANSPORT_BLUETOOTH = 1 << 4;    
    public static final int DC_TRANSPORT_BLE = 1 << 5;

    public static final int DC_USAGE_NONE = 0;
    public static final int DC_USAGE_OXYGEN = 1;    
    public static final int DC_USAGE_DILUENT = 2;
    public static final int DC_USAGE_SIDEMOUNT = 3;
    
    public static final int DC_TANKVOLUME_NONE = 0;
    public static final int DC_TANKVOLUME_METRIC = 1;
    public static final int DC_TANKVOLUME_IMPERIAL = 2;
    
    public static final int DC_FIELD_DIVETIME = 0;
    public static final int DC_FIELD_MAXDEPTH = 1;
    public static final int DC_FIELD_AVGDEPTH = 2;
    public static final int DC_FIELD_GASMIX_COUNT = 3;
    public static final int DC_FIELD_GASMIX = 4;
    public static final int DC_FIELD_SALINITY = 5;
    public static final int DC_FIELD_ATMOSPHERIC = 6;
    public static final int DC_FIELD_TEMPERATURE_SURFACE = 7;
    public static final int DC_FIELD_TEMPERATURE_MINIMUM = 8;
    public static final int DC_FIELD_TEMPERATURE_MAXIMUM = 9;
    public static final int DC_FIELD_TANK_COUNT = 10;
    public static final int DC_FIELD_TANK = 11;
    public static final int DC_FIELD_DIVEMODE = 12;
    public static final int DC_FIELD_DECOMODEL = 13;
    public static final int DC_FIELD_LOCATION = 14;
    
    public static final int DC_DIVEMODE_FREEDIVE = 0;
    public static final int DC_DIVEMODE_GAUGE = 1;
    public static final int DC_DIVEMODE_OC = 2;
    public static final int DC_DIVEMODE_CCR = 3;
    public static final int DC_DIVEMODE_SCR = 4;
    
    public static final int DC_DECOMODEL_NONE = 0;
    public static final int DC_DECOMODEL_BUHLMANN = 1;
    public static final int DC_DECOMODEL_VPM = 2;
    public static final int DC_DECOMODEL_RGBM = 3;
    public static final int DC_DECOMODEL_DCIEM = 4;
    
    public static final int DC_WATER_FRESH = 0;
    public static final int DC_WATER_SALT = 1;
    
    /**
     * Sentinel of -1, held as a long.
     */
    public static final long DC_GASMIX_UNKNOWN = -1;
    
    public static final int SAMPLE_EVENT_NONE = 0;
    public static final int SAMPLE_EVENT_DECOSTOP = 1;
    public static final int SAMPLE_EVENT_RBT = 2;
    public static final int SAMPLE_EVENT_ASCENT = 3;
    public static final int SAMPLE_EVENT_CEILING = 4;
    public static final int SAMPLE_EVENT_WORKLOAD = 5;
    public static final int SAMPLE_EVENT_TRANSMITTER = 6;
    public static final int SAMPLE_EVENT_VIOLATION = 7;
    public static final int SAMPLE_EVENT_BOOKMARK = 8;
    public static final int SAMPLE_EVENT_SURFACE = 9;
    public static final int SAMPLE_EVENT_SAFETYSTOP = 10;
    public static final int SAMPLE_EVENT_GASCHANGE = 11;
    public static final int SAMPLE_EVENT_SAFETYSTOP_VOLUNTARY = 12;
    public static final int SAMPLE_EVENT_SAFETYSTOP_MANDATORY = 13;
    public static final int SAMPLE_EVENT_DEEPSTOP = 14;
    public static final int SAMPLE_EVENT_CEILING_SAFETYSTOP = 15;
    public static final int SAMPLE_EVENT_FLOOR = 16;
    public static final int SAMPLE_EVENT_DIVETIME = 17;
    public static final int SAMPLE_EVENT_MAXDEPTH = 18;
    public static final int SAMPLE_EVENT_OLF = 19;
    public static final int SAMPLE_EVENT_PO2 = 20;
    public static final int SAMPLE_EVENT_AIRTIME = 21;
    public static final int SAMPLE_EVENT_RGBM = 22;
    public static final int SAMPLE_EVENT_HEADING = 23;
    public static final int SAMPLE_EVENT_TISSUELEVEL = 24;
    public static final int SAMPLE_EVENT_GASCHANGE2 = 25;
    public static final int SAMPLE_EVENT_NONSTOPTIME = 26;
    
    public static final int DC_SAMPLE_TIME = 0;
    public static final int DC_SAMPLE_DEPTH = 1;
    public static final int DC_SAMPLE_PRESSURE = 2;
    public static final int DC_SAMPLE_TEMPERATURE = 3;
    public static final int DC_SAMPLE_EVENT = 4;
    public static final int DC_SAMPLE_RBT = 5;
    public static final int DC_SAMPLE_HEARTBEAT = 6;
    public static final int DC_SAMPLE_BEARING = 7;
    public static final int DC_SAMPLE_VENDOR = 8;
    public static final int DC_SAMPLE_SETPOINT = 9;
    public static final int DC_SAMPLE_PPO2 = 10;
    public static final int DC_SAMPLE_CNS = 11;
    public static final int DC_SAMPLE_DECO = 12;
    public static final int DC_SAMPLE_GASMIX = 13;
    
    public static final int DC_DECO_NDL = 0;
    public static final int DC_DECO_SAFETYSTOP = 1;
    public static final int DC_DECO_DECOSTOP = 2;
    public static final int DC_DECO_DEEPSTOP = 3;
    
    public static final int DC_DIRECTION_INPUT = 1;
    public static final int DC_DIRECTION_OUTPUT = 2;
    public static final int DC_DIRECTION_ALL = DC_DIRECTION_INPUT | DC_DIRECTION_OUTPUT;
    
    /**
     * Family codes keep the vendor group in the upper bits and the model in the low bits; for
     * example, 0x10000 | 2 gives 0x10002.
     */
    public static final int DC_FAMILY_NULL = 0x00000;
    public static final int DC_FAMILY_SUUNTO_SOLUTION = 0x10000 | 0;
    public static final int DC_FAMILY_SUUNTO_EON = 0x10000 | 1;
    public static final int DC_FAMILY_SUUNTO_VYPER = 0x10000 | 2;
    public static final int DC_FAMILY_SUUNTO_VYPER2 = 0x10000 | 3;
    public static final int DC_FAMILY_SUUNTO_D9 = 0x10000 | 4;
    public static final int DC_FAMILY_SUUNTO_EONSTEEL = 0x10000 | 5;
    
    public static final int DC_FAMILY_UWATEC_ALADIN = 0x30000 | 0;
    public static final int DC_FAMILY_UWATEC_MEMOMOUSE = 0x30000 | 1;
    public static final int DC_FAMILY_UWATEC_SMART = 0x30000 | 2;
    public static final int DC_FAMILY_UWATEC_MERIDIAN = 0x30000 | 3;
    public static final int DC_FAMILY_UWATEC_G2 = 0x30000 | 4;
    
    public static final int DC_FAMILY_OCEANIC_VTPRO = 0x40000 | 0;
    public static final int DC_FAMILY_OCEANIC_VEO250 = 0x40000 | 1;
    public static final int DC_FAMILY_OCEANIC_ATOM2 = 0x40000 | 2; 
    public static final int DC_FAMILY_PELAGIC_I330R = 0x40000 | 3;
    
    public static final int DC_FAMILY_DIVESYSTEM_IDIVE = 0xD0000;
    
    public static final int DC_FAMILY_MARES_NEMO = 0x50000 | 0;
    public static final int DC_FAMILY_MARES_PUCK = 0x50000 | 1;
    public static final int DC_FAMILY_MARES_DARWIN = 0x50000 | 2;
    public static final int DC_FAMILY_MARES_ICONHD = 0x50000 | 3;
    
    public static final int DC_FAMILY_HW_OSTC = 0x60000 | 0;    
    public static final int DC_FAMILY_HW_FROG = 0x60000 | 1;
    public static final int DC_FAMILY_HW_OSTC3 = 0x60000 | 2;
    
    public static final int DC_FAMILY_CRESSI_EDY = 0x70000 | 0;
    public static final int DC_FAMILY_CRESSI_LEONARDO = 0x70000 | 1;
    public static final int DC_FAMILY_CRESSI_GOA = 0x70000 | 2;
    
    public static final int DC_FAMILY_ZEAGLE_N2ITION3 = 0x80000;
    
    public static final int DC_FAMILY_ATOMICS_COBALT = 0x90000;
    
    public static final int DC_FAMILY_SHEARWATER_PREDATOR = 0xA0000;
    public static final int DC_FAMILY_SHEARWATER_PETREL = 0xA0000 | 1;
    
    public static final int DC_FAMILY_MCLEAN_EXTREME = 0x100000;
    
    public static final int DC_FAMILY_TECDIVING_DIVECOMPUTEREU = 0xF0000;
    
    public static final int DC_FAMILY_COCHRAN_COMMANDER = 0xE0000;
    
    public static final int DC_FAMILY_LIQUIVISION_LYNX = 0x110000;
    
    public static final int DC_FAMILY_DEEPSIX_EXCURSION = 0x130000;
    
    public static final int DC_FAMILY_DIVERITE_NITEKQ = 0x0B0000;
    
    public static final int DC_FAMILY_CITIZEN_AQUALAND = 0x0C0000;
    
    public static final int DC_FAMILY_DIVESOFT_FREEDOM = 0x170000;
    
    public static final int DC_FAMILY_SEAC_SCREEN = 0x140000;
    
    public static final int DC_FAMILY_DEEPBLU_COSMIQ = 0x150000;
    
    public static final int DC_FAMILY_OCEANS_S1 = 0x160000;
    
    public static final int DC_FAMILY_SPORASUB_SP2 = 0x120000;
    
    public static final int DC_FAMILY_HALCYON_SYMBIOS = 0x180000;
    
    public static final int DC_FAMILY_REEFNET_SENSUS = 0x20000 | 0;
    public static final int DC_FAMILY_REEFNET_SENSUSPRO = 0x20000 | 1;
    public static final int DC_FAMILY_REEFNET_SENSUSULTRA = 0x20000 | 2;
    
	public static final int DC_FLOWCONTROL_NONE = 0;
	public static final int DC_FLOWCONTROL_HARDWARE = 1;
	public static final int DC_FLOWCONTROL_SOFTWARE = 2;
	public static final int DC_PARITY_NONE = 0;
	public static final int DC_PARITY_ODD = 1;
	public static final int DC_PARITY_EVEN = 2;
	public static final int DC_PARITY_MARK = 3;
	public static final int DC_PARITY_SPACE = 4;
	public static final int DC_STOPBITS_ONE = 0;
	public static final int DC_STOPBITS_ONEPOINTFIVE = 1;
	public static final int DC_STOPBITS_TWO = 2;
	
	/**
	 * Request codes matched by the switch in Ioctl. Only the five BLE get, set and
	 * characteristic-read cases are handled there; any other request, such as SET_LATENCY, gets
	 * UNSUPPORTED.
	 */
	public static final int DC_IOCTL_SERIAL_SET_LATENCY = 0x80047300; 
	public static final int DC_IOCTL_BLE_GET_NAME = 0x40006200;
	public static final int DC_IOCTL_BLE_GET_PINCODE = 0x40006201;
	public static final int DC_IOCTL_BLE_GET_ACCESSCODE = 0x40006202;
	public static final int DC_IOCTL_BLE_CHARACTERISTIC_READ = 0x40006203;
	public static final int DC_IOCTL_BLE_SET_ACCESSCODE = 0x80006202;	
	public static final int DC_IOCTL_BLE_CHARACTERISTIC_WRITE = 0x80006203;
    
    public static final int DC_LOGLEVEL_NONE = 0;
    public static final int DC_LOGLEVEL_ERROR = 1;
    public static final int DC_LOGLEVEL_WARNING = 2;
    public static final int DC_LOGLEVEL_INFO = 3;
    public static final int DC_LOGLEVEL_DEBUG = 4;
    public static final int DC_LOGLEVEL_ALL = 5;
    
    /**
     * Bit flags ORed together into the Events mask for DcDeviceSetEvents; for example, WAITING |
     * DEVINFO is 5.
     */
    public static final int DC_EVENT_WAITING = (1 << 0);
    public static final int DC_EVENT_PROGRESS = (1 << 1);
    public static final int DC_EVENT_DEVINFO = (1 << 2);
    public static final int DC_EVENT_CLOCK = (1 << 3);
    public static final int DC_EVENT_VENDOR = (1 << 4);

    /**
     * Both literals are int constants widened to long, so they hold -1 and -2147483648, not
     * 4294967295 and 2147483648.
     */
    public static final long DC_SENSOR_NONE = (0xFFFFFFFF);
    public static final long DC_TIMEZONE_NONE = (0x80000000);
    
	/**
	 * Public natives the app can call directly, for example to enumerate descriptors or read
	 * header fields from the parser handle given in the _parsedive event.
	 */
	public static native String DcVersion();
	public static native void Dispose();
	public static native int DcContextGetTransports(long Context);
	public static native int DcDescriptorIterator(IntPtr Iterator);
	public static native int DcIteratorNext(long Iterator, IntPtr Descriptor);
	public static native int DcIteratorFree(long Iterator);
	public static native int DcDescriptorFree(long Descriptor);
	public static native String DcDescriptorGetVendor(long Descriptor);
	public static native String DcDescriptorGetProduct(long Descriptor);
	public static native int DcDescriptorGetModel(long Descriptor);
	public static native int DcDescriptorGetType(long Descriptor);
	public static native int DcDescriptorGetTransports(long Descriptor);
	public static native int DcParserGetField(long Parser, int Type, int Flags, DCHeaderValue Value);
	public static native int DcParserGetDateTime(long Parser, DCDateTime DateTime);
    
    /**
     * Natives used only inside the async runs and the parse helpers below.
     */
    private static native int DcContextNew(IntPtr Context);
    private static native int DcContextSetLogLevel(long Context, int Level);
    private static native int DcContextSetLogFunc(long Context, long UserData);
    private static native int DcContextFree(long Context);
    private static native int DcDeviceOpen(IntPtr Device, long Context, long Descriptor, long Stream);
    private static native int DcDeviceSetEvents(long Device, int Events, long UserData);
    private static native int DcDeviceForeach(long Device, long UserData);
    private static native int DcDeviceTimesync(long Device);
    private static native int DcDeviceClose(long Device);
    private static native byte[] DcDumpData(long Device);
    private static native int DcIostreamClose(long Stream);
    private static native int DcParserDestroy(long Parser, byte[] Data);
    private static native int DcCustomOpen(IntPtr Stream, long Context, int Transport, long UserData);
    private static native int DcParserNew(IntPtr Parser, long Device, byte[] Data, int Size);
    private static native int DcParserNew2(IntPtr Parser, long Context, long Descriptor, byte[] Data, int Size);
    private static native int DcDeviceSetFingerPrint(long Device, byte[] Data, int Size);
    private static native int DcParserSamplesForeach(long Parser, long UserData);
    private static native int DcParserSetClock(long Parser, int DeviceTime, int SystemTime); 
    /**
     * Instance method called before each run is scheduled.
     */
    private native int RegisterCallbacks();
    
	/**
	 * Must run before any other method, because Buffer and PacketSizes are created only here and
	 * the runs call reset on them. The event prefix is lower-cased with BA.cul.
	 */
	public void Initialize(final BA TargetBA, String EventName) {
		ba = TargetBA;
		eventName = EventName.toLowerCase(BA.cul);
		Buffer = new ByteArrayOutputStream();
		PacketSizes = new ByteArrayOutputStream();
	}
    
	/**
	 * An empty Driver probes the device against the default probe table. Any other value is taken
	 * as a simple class name in the usb-serial-for-android driver package and built by reflection
	 * through its UsbDevice constructor. Driver failures return NOACCESS, and an IOException while
	 * opening returns IO.
	 */
	public int InitializeSerial(UsbDevice Device, String Driver) {
		UsbManager manager = (UsbManager) BA.applicationContext.getSystemService(Context.USB_SERVICE);		
		UsbDriver = null;		
		if ("".equals(Driver)) {
			final ProbeTable customTable = UsbSerialProber.getDefaultProbeTable();
			final UsbSerialProber prober = new UsbSerialProber(customTable);
			UsbDriver = prober.probeDevice(Device);	
			if (UsbDriver == null) {
				ContextLogfunc(0,DC_LOGLEVEL_ERROR,"Velrovik.java",0,"InitializeSerial","Cannot find driver for USB device",0);
				return DC_STATUS_NOACCESS;
			}
			ContextLogfunc(0,DC_LOGLEVEL_INFO,"Velrovik.java",0,"InitializeSerial","Using auto detected driver: "+UsbDriver.getClass().getSimpleName(),0);
		}
		else {
			try {
				// Class.forName throws if the name is unknown, and asSubclass throws if the class
				// is not a UsbSerialDriver; the catch below turns both into NOACCESS.
				Class<? extends UsbSerialDriver> UsbSerialDriver = Class.forName("com.hoho.android.usbserial.driver."+Driver).asSubclass(UsbSerialDriver.class);                               		
				if (UsbSerialDriver != null) {
					UsbDriver = UsbSerialDriver.getConstructor(UsbDevice.class).newInstance(Device);
				}
				else {
					ContextLogfunc(0,DC_LOGLEVEL_ERROR,"Velrovik.java",0,"InitializeSerial","Cannot find driver: "+Driver,0);
					return DC_STATUS_NOACCESS;
				}
			}
			catch(Exception e) {
				ContextLogfunc(0,DC_LOGLEVEL_ERROR,"Velrovik.java",0,"InitializeSerial","Cannot load driver class: "+Driver+" ("+e+")",0);
				return DC_STATUS_NOACCESS;
			}
			ContextLogfunc(0,DC_LOGLEVEL_INFO,"Velrovik.java",0,"InitializeSerial","Using selected driver: "+UsbDriver.getClass().getSimpleName(),0);
		}
		try {
			UsbDeviceConnection connection = manager.openDevice(Device);				
			// Only the first port is used, even on adapters that report several.
			USBSerial = UsbDriver.getPorts().get(0);
			USBSerial.open(connection);
			return DC_STATUS_SUCCESS;
		}
		catch(IOException e) {return DC_STATUS_IO;}			      
	}
	
	/**
	 * Closes the port opened by InitializeSerial; an IOException on close is swallowed.
	 */
	public void CloseSerial() {
		try {USBSerial.close();}
		catch(IOException e) {}		
	}
	
    /**
     * Raises _contextlogfunc without waiting for it; the false argument means a missing handler
     * raises no error. InitializeSerial calls it with 0 for Context, Line and UserData.
     */
    private void ContextLogfunc(long Context, int Level, String File, int Line, String Func, String Message, long UserData) {
    	ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_contextlogfunc", false, new Object[] {Context,Level,File,Line,Func,Message,UserData});    	    
    }
	
	/**
	 * The synchronous part resets indexes, buffers, Timeout and the dive list before any worker
	 * exists. The worker then creates the context, sets logging, opens the custom stream and the
	 * device, sets the event mask, optionally syncs the time and enumerates dives. It parses them
	 * before closing everything in reverse order. Only DcDeviceForeach's status is returned; setup
	 * return codes are not checked. If the callable throws, runAsync raises _downloadcompleted
	 * with the default {DC_STATUS_IO}.
	 */
	public void DcDownloadAsync(final int LogLevel, final int Transport, final long Descriptor, final int Events) {
		m_Context = new IntPtr();
		m_Stream = new IntPtr();
		m_Device = new IntPtr();
		ReadIdx = 0;
		PacketIdx = 0;
		Timeout = 5000;
		ParseInProgress = false;
		StopDownload = false;
		Buffer.reset();
		PacketSizes.reset();
		m_Transport = Transport;
		// Without this, dives from an earlier run would be parsed again.
		DataList.clear();
		// Done before runAsync, so it completes before any native call on the worker.
		RegisterCallbacks();
		BA.runAsync(ba, this, eventName + "_downloadcompleted", new Object[] {DC_STATUS_IO}, new Callable<Object[]>() {
		public Object[] call() throws Exception {
			int rc = DC_STATUS_SUCCESS;
			DcContextNew(m_Context);
			DcContextSetLogFunc(m_Context.getValue(),0);
			DcContextSetLogLevel(m_Context.getValue(),LogLevel);
			DcCustomOpen(m_Stream,m_Context.getValue(),Transport,0);            
			DcDeviceOpen(m_Device,m_Context.getValue(),Descriptor,m_Stream.getValue());
			DcDeviceSetEvents(m_Device.getValue(),Events,0);				
			if (SyncTime == true) {DcDeviceTimesync(m_Device.getValue());}
			rc = DcDeviceForeach(m_Device.getValue(),0);
			// ParseData builds its parsers from m_Device, so it has to run before DcDeviceClose.
			ParseData();
			DcDeviceClose(m_Device.getValue());
			DcIostreamClose(m_Stream.getValue());
			DcContextFree(m_Context.getValue());
			return new Object[] {rc};
		}});
	}
	
	/**
	 * Parses one raw dive offline. It opens no stream or device, and setting m_Device to null
	 * makes parser creation use DcParserNew2 with the descriptor. DeviceForEach is called directly
	 * with no fingerprint, so with OnlyNewDives set, a dive that is not newer than LastDiveDate is
	 * dropped and the event reports 0. If the callable throws, _parsecompleted gets
	 * {DC_STATUS_DONE}.
	 */
	public void DcParseAsync(final long Descriptor, final byte[] Data) {		
		m_Context = new IntPtr();
		m_Device = null;
		m_Descriptor = Descriptor;
		DataList.clear();
		ParseInProgress = false;
		StopDownload = false;		
		RegisterCallbacks();
		BA.runAsync(ba, this, eventName + "_parsecompleted", new Object[] {DC_STATUS_DONE}, new Callable<Object[]>() {
		public Object[] call() throws Exception {
			int rc = DC_STATUS_SUCCESS;
			DcContextNew(m_Context);
			rc = DeviceForEach(Data,Data.length,null,0,0);
			ParseData();
			DcContextFree(m_Context.getValue());
			return new Object[] {rc};
		}});
	}
	
	/**
	 * Always raises _deviceevents. On DEVINFO with OnlyNewDives, it blocks with no time limit
	 * until the app sets EventCompleted, so the handler can fill Fingerprint and FPAvailable
	 * first. The Context argument is then passed as the device handle to DcDeviceSetFingerPrint.
	 * Clearing the flag before the raise stops a stale true from releasing the wait early.
	 */
	private void DeviceEvents(long Context, int Event, DCEventValue Value, long UserData) {		
		EventCompleted = false;
		ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_deviceevents", false, new Object[] {Context,Event,Value,UserData});    	    
        if (OnlyNewDives && (Event == DC_EVENT_DEVINFO)) {			
			while (EventCompleted == false) {								
				try{Thread.sleep(10);}
				catch (InterruptedException e) {} 
			}			
			if (FPAvailable) {
				DcDeviceSetFingerPrint(Context,Fingerprint,Fingerprint.length);
			}
			EventCompleted = false;
        }
	}
	
	/**
	 * Returns 1 to keep a dive and 0 to drop it. The date check runs only with OnlyNewDives and no
	 * fingerprint. A dive whose date cannot be read (non-zero status) is kept. Because the
	 * comparison is <=, a dive exactly at LastDiveDate is dropped.
	 */
	private int DeviceForEach(final byte[] Data, final int Size, final byte[] FingerPrint, int Options, long ExitCode) {
		int rc = 1;
		if (OnlyNewDives && (FPAvailable == false)) {
			DCDateTime dateTime = new DCDateTime();
			m_Parser = new IntPtr();
			if (m_Device == null) {DcParserNew2(m_Parser,m_Context.getValue(),m_Descriptor,Data,Size);}
			else {DcParserNew(m_Parser,m_Device.getValue(),Data,Size);}
			// Skip dives that are not newer than the last known dive
			if ((DcParserGetDateTime(m_Parser.getValue(),dateTime) == 0) && (dateTime.GetMilliseconds() <= LastDiveDate)) {rc = 0;}
			else {rc = 1;}
			// This temporary parser exists only for the date check; ParseData later creates its
			// own.
			DcParserDestroy(m_Parser.getValue(),Data);
		}
		// Stores the Data reference itself, so the array must not be reused before ParseData runs.
		if (rc == 1) {DataList.add(new DeviceData(Data,FingerPrint));}
		return rc;		
	}
	
	/**
	 * Overrides the field read by Read and Write for the rest of the run.
	 */
	private int SetTimeout(long Userdata, int Timeout) {
		this.Timeout = Timeout;
		return DC_STATUS_SUCCESS;
    }
	
	private void Sleep(long Userdata, int MilliSeconds) {
    }
	
	/**
	 * Only the serial transport acts on this: Level 1 raises DTR and any other level lowers it.
	 * Other transports report success without doing anything.
	 */
	private int SetDtr(long Userdata, int Level) {
        if (m_Transport == Velrovik.DC_TRANSPORT_SERIAL) {
	    	try {
	        	if (Level == 1) {USBSerial.setDTR(true);}
				else {USBSerial.setDTR(false);}
			}
	    	catch(IOException e) {return Velrovik.DC_STATUS_IO;}
        }
		return DC_STATUS_SUCCESS;
	}
	
	private int SetRts(long Userdata, int Level) {
		if (m_Transport == Velrovik.DC_TRANSPORT_SERIAL) {
			try {
				if (Level == 1) {USBSerial.setRTS(true);}
				else {USBSerial.setRTS(false);}
			}
			catch(IOException e) {return Velrovik.DC_STATUS_IO;}
		}
		return DC_STATUS_SUCCESS;
	}
    
	/**
	 * Serial reports the queued byte count. Other transports report unread bytes; for example, a
	 * 20-byte Buffer with ReadIdx 12 gives 8.
	 */
	private int GetReceived(long Userdata, int[] Value) {
		if (m_Transport == Velrovik.DC_TRANSPORT_SERIAL) {
			Value[0] = readBuffer.size();
		}
		else {Value[0] = Buffer.size() - ReadIdx;}
		return DC_STATUS_SUCCESS;
	}
	
	/**
	 * Stop bits are mapped to the port's constants, and an unknown value becomes 0. Parity goes to
	 * setParameters unchanged. Only the serial transport applies any of this; others just return
	 * success.
	 */
	private int Configure(long Userdata, int Baudrate, int Bits, int Parity, int Stopbits, int Flowcontrol) {
		if (m_Transport == Velrovik.DC_TRANSPORT_SERIAL) {
			int stop = 1;
			switch (Stopbits) {
				case DC_STOPBITS_ONE: stop = UsbSerialPort.STOPBITS_1; break;			
				case DC_STOPBITS_ONEPOINTFIVE: stop = UsbSerialPort.STOPBITS_1_5; break;			
				case DC_STOPBITS_TWO: stop = UsbSerialPort.STOPBITS_2; break;
				default: stop = 0; break;			
			}					 
			try{USBSerial.setParameters(Baudrate, Bits, stop, Parity);}
			catch(IOException e) {return Velrovik.DC_STATUS_IO;}						
		}
		return DC_STATUS_SUCCESS;
	}

	/**
	 * The parameter shadows the Timeout field. 0 means a single check for one byte. A positive
	 * value polls every 10 ms until a byte arrives or the time runs out. A negative value returns
	 * UNSUPPORTED.
	 */
	private int Poll(long Userdata, int Timeout) {
		if (Timeout == 0) {	
			if (IsNotEmpty(1)) {return DC_STATUS_SUCCESS;}			
			else {return Velrovik.DC_STATUS_TIMEOUT;}					
		}
		if (Timeout > 0) {
			long start = System.currentTimeMillis();
			boolean timeout = false;	        	
			while ((IsNotEmpty(1) == false) && (timeout == false)) {
				try {
					Thread.sleep(10);
					if (System.currentTimeMillis() - start >= Timeout) {timeout = true;}
				}
				catch (InterruptedException e) {}				
			}
			if (timeout == false) {return DC_STATUS_SUCCESS;}		
			else {return DC_STATUS_TIMEOUT;}
		}	    	
		return DC_STATUS_UNSUPPORTED;
	}
	
	/**
	 * The serial path fills readBuffer until Data.length bytes are queued, not Size, or until
	 * Timeout passes, then hands out as many as it has. The other paths wait for minSize unread
	 * bytes in Buffer: the full Size, or 1 for BLE and USB HID. They then copy one packet (BLE) or
	 * up to Size bytes.
	 */
	private int Read(long Userdata, byte[] Data, int Size, int[] Actual) {
    	boolean timeout = false;
    	long start = System.currentTimeMillis();
    	// BLE and USB HID deliver whole packets, so waiting for a single byte is enough
    	int minSize = Size;
    	if (m_Transport == DC_TRANSPORT_BLE) {minSize = 1;}
    	else if (m_Transport == DC_TRANSPORT_USBHID) {
			// Tells the app a HID read is pending so it can push data through BufferWrite; it does
			// not wait for the handler.
			ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_read", false, new Object[] {Userdata,Data,Size,Actual});			       		
			minSize = 1;
    	}
    	if (m_Transport == Velrovik.DC_TRANSPORT_SERIAL) {
    		try {
    			int count = 0;
    			byte[] buffer;    			
    			int remaining = Data.length - readBuffer.size();
    			// Read requests are rounded up to a multiple of the 64 byte USB packet size
    			int actual = (remaining % 64 != 0) ? remaining - (remaining % 64) + 64 : remaining;
    			long start2 = new Date().getTime();    			
    			// Only the Cp21xx driver gets the Timeout as its blocking read timeout; every
    			// other driver is passed 0.
    			int readTimeout = "Cp21xxSerialDriver".equals(UsbDriver.getClass().getSimpleName()) ? Timeout : 0;
    			// Timeout is the field, not a parameter; when it is 0 the loop runs until enough
    			// bytes are queued.
    			while ((remaining > 0) && ((Timeout + start2 > new Date().getTime()) || (Timeout == 0))) {						
					buffer = new byte[actual];
					int read = USBSerial.read(buffer,readTimeout);
					for (int i=0;i<read;i++) {
						readBuffer.add(buffer[i]);
					}
					remaining = Data.length - readBuffer.size();
    				actual = (remaining % 64 != 0) ? remaining - (remaining % 64) + 64 : remaining;
    			} 
    			for (int i=0;i<Data.length;i++) {
    				if (readBuffer.isEmpty() == false) {
    					Data[i] = readBuffer.remove();
    					count++;
    				}
    				else {break;}
    			}
    			Actual[0] = count;
    		}
			catch(Exception e) {return Velrovik.DC_STATUS_IO;}
			// Reporting zero bytes as a timeout lets the caller tell an empty read from a
			// successful one.
			if (Actual[0] > 0) {return Velrovik.DC_STATUS_SUCCESS;}
			else {return DC_STATUS_TIMEOUT;}
    	}    		
    	// Polls every 10 ms; when ParseInProgress is true the elapsed-time check never sets
    	// timeout.
    	while ((IsNotEmpty(minSize) == false) && (timeout == false)) {
    		try {
        		Thread.sleep(10);
    			if ((System.currentTimeMillis() - start >= Timeout) && (ParseInProgress == false)) {
    				timeout = true;
    			}
    		}
    		catch (InterruptedException e) {}
    	}	
		if (timeout == false) {
			byte[] buffer = Buffer.toByteArray();				
			if (m_Transport == DC_TRANSPORT_BLE) {
				// Each BLE read returns exactly one received packet
				byte[] packets = PacketSizes.toByteArray();
				// Uses the next recorded packet length, or everything unread if no length is
				// recorded. For example, with lengths [20, 12] and PacketIdx 1, Size becomes 12.
				Size = (PacketIdx < packets.length) ? packets[PacketIdx] & 0xFF : buffer.length - ReadIdx;
				PacketIdx++;
				Size = Math.min(Size,buffer.length - ReadIdx);
			}		
			else {Size = (ReadIdx + Size >= buffer.length) ? buffer.length - ReadIdx : Size;}
			// Keeps the copy inside Data and never negative.
			Size = Math.max(0,Math.min(Size,Data.length));
			System.arraycopy(buffer,ReadIdx,Data,0,Size);
			Actual[0] = Size;
			// Buffer is never compacted here, so ReadIdx only returns to 0 on a run reset or an
			// input purge.
			ReadIdx += Size;
			return DC_STATUS_SUCCESS;			
		}				
		else {return DC_STATUS_TIMEOUT;}		    		    	
    }
    	
    /**
     * Serial writes the whole Data array with the Timeout field and reports the port's count.
     * Other transports raise _write and wait up to Timeout for EventCompleted. On success,
     * Actual[0] is left as the handler set it, since the array is passed in the event.
     */
    private int Write(long Userdata, byte[] Data, int Size, int[] Actual) {
    	boolean timeout = false;
    	long start;
    	if (m_Transport == DC_TRANSPORT_SERIAL) {
    		try {
				Actual[0] = USBSerial.write(Data, Timeout);				
	    		return DC_STATUS_SUCCESS; 
			}
			catch (IOException e) {
				Actual[0] = 0;
				return DC_STATUS_IO;
			} 
    	}	
		start = System.currentTimeMillis();
		EventCompleted = false;
		ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_write", false, new Object[] {Userdata,Data,Size,Actual});			       		
		while ((EventCompleted == false) && (timeout == false)) {
			try {
	    		Thread.sleep(10);
				if (System.currentTimeMillis() - start >= Timeout) {timeout = true;}
			}
			catch (InterruptedException e) {}
		}		
		// BLE writes are retried once after a timeout
		if ((timeout == true) && (m_Transport == DC_TRANSPORT_BLE)) {
			timeout = false;
			start = System.currentTimeMillis();
			EventCompleted = false;
			ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_write", false, new Object[] {Userdata,Data,Size,Actual});			       		
			while ((EventCompleted == false) && (timeout == false)) {
				try {
					Thread.sleep(10);
					if (System.currentTimeMillis() - start >= Timeout) {timeout = true;}
				}
				catch (InterruptedException e) {}
			}
		}
		// Cleared so the next handshake cannot be released by this write's completion.
		EventCompleted = false;
		if (timeout == true) {
			Actual[0] = 0;
			return DC_STATUS_TIMEOUT;
		}
		return DC_STATUS_SUCCESS;
    }
	
	/**
	 * Raises _ioctl, then handles the request. GET_NAME does not wait and uses whatever
	 * BluetoothDeviceName holds at that moment. The other handled cases wait with no time limit
	 * for EventCompleted. Name and pin are copied without a terminator, and Data is left untouched
	 * when a value is missing or too long.
	 */
	private int Ioctl(long Userdata, int Request, byte[] Data, int Size) {
    	EventCompleted = false;
		ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_ioctl", false, new Object[] {Userdata,Request,Data,Size});			    		    	
		switch (Request) {
			case Velrovik.DC_IOCTL_BLE_GET_NAME:
				// Copied only if it leaves one byte spare; for example, Size 32 allows at most 31
				// bytes.
				if ((BluetoothDeviceName != null) && (BluetoothDeviceName.getBytes().length <= Size - 1)) {
					byte[] buffer = BluetoothDeviceName.getBytes();
					System.arraycopy(buffer,0,Data,0,buffer.length);
				}	
				EventCompleted = false;
				return DC_STATUS_SUCCESS;
			case Velrovik.DC_IOCTL_BLE_GET_PINCODE:
				// This wait has no timeout, so a handler that never sets EventCompleted blocks the
				// worker for good.
				while (EventCompleted == false) {try{Thread.sleep(10);}catch (InterruptedException e) {}} 
				if ((Pincode != null) && (Pincode.getBytes().length <= Size - 1)) {
					byte[] buffer = Pincode.getBytes();
					System.arraycopy(buffer,0,Data,0,buffer.length);
				}
				EventCompleted = false;
				return DC_STATUS_SUCCESS;
			case Velrovik.DC_IOCTL_BLE_GET_ACCESSCODE:				
				while (EventCompleted == false) {try{Thread.sleep(10);}catch (InterruptedException e) {}} 	
				// Copies the full Accesscode, whatever Size is.
				if (ACAvailable) {System.arraycopy(Accesscode,0,Data,0,Accesscode.length);}
				EventCompleted = false;
				return DC_STATUS_SUCCESS;
			case Velrovik.DC_IOCTL_BLE_SET_ACCESSCODE:
				while (EventCompleted == false) {try{Thread.sleep(10);}catch (InterruptedException e) {}} 
				EventCompleted = false;
				return DC_STATUS_SUCCESS;
			case Velrovik.DC_IOCTL_BLE_CHARACTERISTIC_READ:
				while (EventCompleted == false) {try{Thread.sleep(10);}catch (InterruptedException e) {}} 				
				// The first 16 bytes of the buffer hold the characteristic UUID
				if ((VDAvailable) && (VendorData.length >= Size - 16)) {
					// For example, Size 36 needs VendorData of at least 20 bytes and fills
					// Data[16..35].
					System.arraycopy(VendorData,0,Data,16,Size - 16);
				}
				EventCompleted = false;
				return DC_STATUS_SUCCESS;
		}
    	// Reached after the event has already been raised, for requests without a case.
    	return DC_STATUS_UNSUPPORTED;
    }    
    
	/**
	 * Queue is a bit mask: 1 is input, 2 is output and 3 is both. The non-serial transports only
	 * act on input. Serial also clears its software queue when input is selected, then purges the
	 * hardware buffers, and a false result from that becomes IO.
	 */
	private int Purge(long Userdata, int Queue) {
		// Dropping input also restarts packet tracking.
		if ((Queue == DC_DIRECTION_INPUT) || (Queue == DC_DIRECTION_ALL)) {
			Buffer.reset();
			PacketSizes.reset();
	        ReadIdx = 0;
	        PacketIdx = 0;
		}		
    	if (m_Transport == Velrovik.DC_TRANSPORT_SERIAL) {
    		try {
    			boolean purgeWriteBuffers = (Queue & Velrovik.DC_DIRECTION_OUTPUT) > 0;
    			boolean purgeReadBuffers =  (Queue & Velrovik.DC_DIRECTION_INPUT) > 0;
    			if (purgeReadBuffers) {
    				readBuffer.clear();
    			}
				if (USBSerial.purgeHwBuffers(purgeWriteBuffers,purgeReadBuffers) == false) {return Velrovik.DC_STATUS_IO;}
			}
    		catch(IOException e) {return Velrovik.DC_STATUS_IO;}
			
    	}		
		return DC_STATUS_SUCCESS;
    }
	
	/**
	 * Notifies the app and reports success without waiting for the handler.
	 */
	private int Close(long Userdata) {
		ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_close", false, new Object[] {Userdata});			    
		return DC_STATUS_SUCCESS; 
	}    
    
	/**
	 * Raised once per sample without waiting; the app receives the sample kind and its
	 * DCSampleValue.
	 */
	private void ParserForEach(int Event, DCSampleValue Value, long UserData) {
    	ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_parserforeach", false, new Object[] {Event,Value,UserData});    	    
	}
    
	private int ToInt(Object Value, int Default) {return (Value != null) ? (Integer) Value : Default;}
	
    /**
     * Serial compares the queued count with Size. Other transports check unread bytes; for
     * example, ReadIdx 10, Size 4 and a Buffer of 14 bytes give true.
     */
    private boolean IsNotEmpty(int Size) {
    	if (m_Transport == DC_TRANSPORT_SERIAL) {
    		return (readBuffer.size() >= Size);
    	}
    	return (ReadIdx + Size <= Buffer.size());    	
    }
    
    /**
     * For each stored dive it raises _beginprofile and waits, creates a parser from the device or
     * the descriptor, and runs the sample walk. It then raises _parsedive with the parser handle
     * and waits again. The handle is valid only until the app sets EventCompleted, because the
     * parser is destroyed right after. None of these waits has a time limit.
     */
    private void ParseData() {
		for (DeviceData dData: DataList) {
			
			EventCompleted = false;
			ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_beginprofile", false, new Object[] {});				
	    	while (EventCompleted == false) {
				try{Thread.sleep(10);}
				catch (InterruptedException e) {} 	    		
	    	}
	    	EventCompleted = false;
			
			m_Parser = new IntPtr();			
			if (m_Device == null) {DcParserNew2(m_Parser,m_Context.getValue(),m_Descriptor,dData.Data,dData.Data.length);}
			else {DcParserNew(m_Parser,m_Device.getValue(),dData.Data,dData.Data.length);}
			DCHeaderValue Value = new DCHeaderValue();			
			DcParserGetField(m_Parser.getValue(),DC_FIELD_MAXDEPTH,0,Value);
			DcParserSamplesForeach(m_Parser.getValue(),0);
			
			ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_parsedive", false, new Object[] {m_Parser.getValue(),dData.Fingerprint});
			while (EventCompleted == false) {
				try{
					Thread.sleep(10);
				}
				catch (InterruptedException e) {} 
	    	}
			DcParserDestroy(m_Parser.getValue(),dData.Data);
			EventCompleted = false;
		}
	}
	
    /**
     * Dives kept by DeviceForEach and waiting for ParseData. Download and parse runs clear it;
     * dump runs do not touch it.
     */
    private List<DeviceData> DataList = new ArrayList<DeviceData>();
    
    /**
     * Pairs a dive's raw bytes with the fingerprint given alongside it, which is null in parse
     * runs.
     */
    private class DeviceData {
    	public byte[] Data;
    	public byte[] Fingerprint;
    	
    	public DeviceData(byte[] aData, byte[] aFingerprint) {
    		Data = aData;
    		Fingerprint = aFingerprint;
    	}    	
    }
	
	/**
	 * Runs the same setup as the download, but reads a raw memory image with DcDumpData instead of
	 * enumerating and parsing dives. The image is passed to _dumpcompleted, which gets {null} if
	 * the callable throws.
	 */
	public void DcDumpAsync(final int LogLevel, final int Transport, final long Descriptor, final int Events) {		
		m_Context = new IntPtr();
		m_Stream = new IntPtr();
		m_Device = new IntPtr();
		ReadIdx = 0;
		PacketIdx = 0;
		Timeout = 5000;
		ParseInProgress = false;
		StopDownload = false;
		Buffer.reset();
		PacketSizes.reset();
		m_Transport = Transport;
		RegisterCallbacks();
		BA.runAsync(ba, this, eventName + "_dumpcompleted", new Object[] {null}, new Callable<Object[]>() {
		public Object[] call() throws Exception {
			DcContextNew(m_Context);
			DcContextSetLogFunc(m_Context.getValue(),0);
			DcContextSetLogLevel(m_Context.getValue(),LogLevel);
			DcCustomOpen(m_Stream,m_Context.getValue(),Transport,0);
			DcDeviceOpen(m_Device,m_Context.getValue(),Descriptor,m_Stream.getValue());
			DcDeviceSetEvents(m_Device.getValue(),Events,0);
			byte[] dump = DcDumpData(m_Device.getValue());
			DcDeviceClose(m_Device.getValue());
			DcIostreamClose(m_Stream.getValue());
			DcContextFree(m_Context.getValue());
			return new Object[] {dump};
		}});
	}
	
    /**
     * The app calls this to deliver bytes received over non-serial transports while Read polls on
     * the worker. ByteArrayOutputStream's methods are synchronized, and for BLE the packet length
     * is recorded before the bytes.
     */
    public void BufferWrite(byte[] Data) {
		if (m_Transport == DC_TRANSPORT_BLE) {PacketSizes.write(Data.length);}
		Buffer.write(Data,0,Data.length);
    }    

	@BA.ShortName("IntPtr")
	public static class IntPtr {
		private long handle = 0;
		public long getValue() {
			return handle;
		}
		public void setValue(long value) {
			handle = value;
		}
	}
    
	@BA.ShortName("DCEventValue")
    public static class DCEventValue {
    	public int Model;
    	public int Firmware;
    	public int Serial;
    	public int Current;
    	public int Maximum;    	
    }
    
	@BA.ShortName("DCDateTime")
    public static class DCDateTime {
    	public int Year;
    	public int Month;
    	public int Day;
    	public int Hour;
    	public int Minute;
    	public int Second;
    	public int Timezone;
    	/**
    	 * Month is 1-based here, so 1 becomes calendar month 0. The result uses the default time
    	 * zone, and the Timezone field is not applied.
    	 */
    	public long GetMilliseconds() {
    		GregorianCalendar date = new GregorianCalendar(this.Year,this.Month - 1,this.Day,this.Hour,this.Minute,this.Second);
    		return date.getTimeInMillis();
    	}
    }
    
	@BA.ShortName("DCHeaderValue")
    public static class DCHeaderValue {
    	public int IntValue;
    	public double DblValue;
    	public DCGasmix Gasmix;
    	public DCTank Tank;
    	public DCSalinity Salinity;
    	public DCDecomodel Decomodel;
    	public DCLocation Location;
    	public Object ObjValue;    	
    }
	
	@BA.ShortName("DCGasmix")
    public static class DCGasmix {
    	public double Helium;
    	public double Oxygen;
    	public double Nitrogen;
    	public int Usage;    	
    } 
	
	@BA.ShortName("DCTank")
    public static class DCTank {
    	public int Gasmix;
    	public double Volume;
    	public double Workpressure;
    	public double Beginpressure; 
    	public double Endpressure;
    	public int Usage;
    	public int VolumeType;   
    }
    
	@BA.ShortName("DCSalinity")
    public static class DCSalinity {
    	public int WaterType;
    	public double Density;   
    }
    
	@BA.ShortName("DCDecomodel")
    public static class DCDecomodel {
    	public int DecoType;
    	public int Conservatism;
    	public int GFLow;
    	public int GFHigh;
    }
    
	@BA.ShortName("DCLocation")
    public static class DCLocation {
    	public double Latitude;
    	public double Longitude;
    	public double Altitude;   	
    }
	
	@BA.ShortName("DCSampleValue")
    public static class DCSampleValue {
    	public int Time;
    	public double Depth;
    	public int DecoType;
    	public int DecoTTS;
    	public int DecoTime;
    	public double DecoDepth;
    	public int EventType;
    	public int EventValue;
    	public int EventFlags;
    	public int EventTime;
    	public double PressureValue;
    	public int PressureTank;
    	public int Heartbeat;
    	public int RBT;
    	public int Bearing;
    	public double Setpoint;
    	public double CNS;
    	public int PPO2Sensor; 
    	public double PPO2;
    	public double Temperature;
    	public long VendorData;
    	public int VendorSize;
    	public int VendorType; 
    	public int Gasmix;    	
    }    
}
