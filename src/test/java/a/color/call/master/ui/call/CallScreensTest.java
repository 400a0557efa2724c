/*
 * Exercises the in-call screens with hand-built android.telecom.Call objects. Each call's
 * InCallAdapter is a dynamic proxy that records every method Telecom would receive, and the calls
 * are fed to a bound CallService. Each test adds calls with onCallAdded, builds the
 * CallingActivity the service starts, clicks its views, and moves calls between states through
 * ShadowCall so the app's callbacks run. Assertions read the recorded Telecom methods, view state,
 * notifications and started intents. setUp clears the CallPresenter singleton and registers a
 * contacts provider before the service is created; tearDown destroys every kept screen and
 * unregisters the presenter from EventBus.
 */
package a.color.call.master.ui.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telecom.Call;
import android.telecom.InCallAdapter;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.CallDetailsBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCall;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import a.color.call.master.R;
import a.color.call.master.bean.CallShowPresent;
import a.color.call.master.contact.Contact;
import a.color.call.master.contact.DiyPreviewTestSupport;
import a.color.call.master.contact.SortModel;
import a.color.call.master.core.presenter.CallPresenter;
import a.color.call.master.core.service.CallService;
import a.color.call.master.dao.DbController;
import a.color.call.master.receiver.PhoneStateReceiver;
import a.color.call.master.ui.diy.DiyPreviewActivity;
import a.color.call.master.ui.dialog.CallInNotAcceptedDialog;
import a.color.call.master.utils.CallerSPUtils;

/** The call screens, driven the way Telecom drives an InCallService (calls made for the test). */
@RunWith(RobolectricTestRunner.class)
public class CallScreensTest {
    /** What reached Telecom through the calls' InCallAdapter: "answerCall", "disconnectCall", "playDtmfTone:5" ... */
    private final List<String> telecom = Collections.synchronizedList(new ArrayList<>());
    /**
     * Every activity controller built here is kept, so tearDown can pause, stop and destroy each
     * one in that order.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();
    private Application app;
    /**
     * Created and bound in setUp. The tests call its call-added, call-removed and audio-state
     * callbacks directly.
     */
    private CallService service;

    /** Contacts with one entry: 10086 is "Alice". */
    public static class Contacts extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String s, String[] a, String o) {
            // Returns no cursor for a missing projection or any number other than 10086, so other
            // numbers have no contact.
            if (projection == null || !"10086".equals(uri.getLastPathSegment())) return null;
            MatrixCursor c = new MatrixCursor(projection);
            Object[] row = new Object[projection.length];
            // _id gets 7 and every other requested column gets the name, so whichever name column
            // the app asks for reads as the contact name.
            for (int i = 0; i < row.length; i++) row[i] = projection[i].equals("_id") ? (Object) 7L : "Alice";
            c.addRow(row);
            return c;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues v) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        ShadowChoreographer.setPaused(true); // the answer button's rings pulse for ever: frames only as the clock moves
        // Clearing the singleton gives each test a new presenter instead of one still holding an
        // earlier test's calls.
        ReflectionHelpers.setStaticField(CallPresenter.class, "sInstance", null);
        // Registered before the service starts, so contact lookups during calls resolve through
        // Contacts.
        Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
        // The service is created and bound, as Telecom binds an InCallService, before any call is
        // added.
        ServiceController<CallService> sc = Robolectric.buildService(CallService.class).create();
        sc.bind();
        service = sc.get();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : screens) c.pause().stop().destroy();
        EventBus.getDefault().unregister(CallPresenter.getInstance());
    }

    private Call newCall(String number, int state) {
        // IInCallAdapter is a hidden interface, so it is loaded by name and implemented with a
        // Proxy.
        Class<?> iface = ReflectionHelpers.loadClass(getClass().getClassLoader(), "com.android.internal.telecom.IInCallAdapter");
        Object proxy = Proxy.newProxyInstance(iface.getClassLoader(), new Class<?>[]{iface}, (p, m, args) -> {
            // Each adapter call is logged by method name. For playDtmfTone the second argument,
            // the tone, is appended.
            telecom.add(m.getName() + (m.getName().equals("playDtmfTone") ? ":" + args[1] : ""));
            return null;
        });
        InCallAdapter adapter = ReflectionHelpers.callConstructor(InCallAdapter.class, ClassParameter.from(iface, proxy));
        // Call's constructor is hidden, so reflection builds it with no Phone, an id made from the
        // number, the recording adapter and the app's package.
        Call call = ReflectionHelpers.callConstructor(Call.class,
                ClassParameter.from(android.telecom.Phone.class, null), ClassParameter.from(String.class, "TC@" + number),
                ClassParameter.from(InCallAdapter.class, adapter), ClassParameter.from(String.class, app.getPackageName()),
                ClassParameter.from(int.class, 35));
        ShadowCall shadow = Shadow.extract(call);
        // Both the details and the call state are set, so getState() and getDetails().getState()
        // agree.
        shadow.setDetails(CallDetailsBuilder.newBuilder().setHandle(Uri.parse("tel:" + number)).setState(state)
                .setConnectTimeMillis(System.currentTimeMillis()).build());
        shadow.setState(state);
        return call;
    }

    /** Telecom moves the call to a new state. */
    private void moveTo(Call call, int state) {
        ShadowCall shadow = Shadow.extract(call);
        // New details are built from the current ones, so the handle and connect time are kept and
        // only the state changes.
        shadow.setDetails(CallDetailsBuilder.newBuilder(call.getDetails()).setState(state).build());
        shadow.setState(state);
        // Setting the state alone notifies no one. triggerStateChanged fires the registered
        // callbacks so the app reacts, and idle() then runs what they posted.
        shadow.triggerStateChanged(state);
        idle();
    }

    private void idle() {
        // Ten rounds of 10 ms of looper time with 20 ms real sleeps between them, so both
        // main-thread work and background threads get to run. Because the choreographer is paused,
        // frames advance only through idleFor.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            try { Thread.sleep(20); } catch (InterruptedException ignored) { }
        }
    }

    /** Telecom adds the call; the screen the app opens for it is then built. */
    private CallingActivity ring(Call call) {
        // The service is expected to start CallingActivity on its own. Robolectric only records
        // that intent, so the screen is built from it below.
        service.onCallAdded(call);
        idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(CallingActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<CallingActivity> c = Robolectric.buildActivity(CallingActivity.class, started).setup();
        screens.add(c);
        idle();
        return c.get();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void incomingCallOpensScreenWithCallShowAndContactName() {
        CallShowPresent show = new CallShowPresent();
        show.setNum("10086");
        show.setVideoPath("/sdcard/show/10086.mp4");
        show.setCallShowId("1");
        // The call show is stored for 10086 before the call rings, so the screen can look it up
        // when it opens.
        DbController.Companion.getInstance(app).insertOrReplaceCallShowPresents(Collections.singletonList(show));
        CallingActivity a = ring(newCall("10086", Call.STATE_RINGING));

        View avatar = a.findViewById(R.id.avatar_view);
        assertEquals("Alice", text(avatar, R.id.tv_name));
        assertEquals("10086", text(avatar, R.id.tv_num));
        assertEquals(View.VISIBLE, a.findViewById(R.id.incoming_layout).getVisibility());
        // The incoming layout's first child is the video view, and its private mUrl field holds
        // the path it was given.
        Object video = ((FrameLayout) a.findViewById(R.id.incoming_layout)).getChildAt(0);
        assertEquals("/sdcard/show/10086.mp4", ReflectionHelpers.getField(video, "mUrl"));

        // Another number has no own show: the current call show is played, and the number is the name.
        CallerSPUtils.INSTANCE.putString("KEY_CURRENT_CALL_SHOW_VIDEO_PATH", "/sdcard/show/current.mp4");
        // The first screen is finished before the next call rings, so the second call gets a
        // screen of its own.
        a.finish();
        CallingActivity b = ring(newCall("5550000", Call.STATE_RINGING));
        // Contacts has no entry for 5550000, so the name line shows the number.
        assertEquals("5550000", text(b.findViewById(R.id.avatar_view), R.id.tv_name));
        Object video2 = ((FrameLayout) b.findViewById(R.id.incoming_layout)).getChildAt(0);
        assertEquals("/sdcard/show/current.mp4", ReflectionHelpers.getField(video2, "mUrl"));
    }

    /** A DIY picture shows on the call: the one set for the chosen contact, and the one set for everyone on any other number. */
    @Test
    public void diyPictureShowsForTheChosenContactAndForEveryoneElse() {
        app.sendBroadcast(new Intent("ACTION_BROADCAST_INIT").setPackage(app.getPackageName()));
        // Test support is set up so the preview's set step can complete.
        DiyPreviewTestSupport.allowCallShowSet(app);
        // A one-entry contact list sets the first picture as that contact's show. The empty list
        // on the next call sets the second picture for everyone.
        ArrayList<SortModel> alice = new ArrayList<>(Collections.singletonList(new SortModel("Alice", "10086")));
        setDiyPicture(R.drawable.model_one, alice);
        setDiyPicture(R.drawable.model_two, new ArrayList<>());
        // Drops the intents the preview screens started, so ring() reads the calling screen's
        // intent and not a leftover one.
        shadowOf(app).clearNextStartedActivities();

        Call first = newCall("10086", Call.STATE_RINGING);
        assertEquals(R.drawable.model_one, picture(ring(first)));
        // The first call ends before the second rings, so the second call opens a new screen.
        moveTo(first, Call.STATE_DISCONNECTED);
        assertEquals(R.drawable.model_two, picture(ring(newCall("5550000", Call.STATE_RINGING))));
    }

    private void setDiyPicture(int picture, ArrayList<SortModel> contacts) {
        // is_model with a drawable id sets one of the built-in model pictures instead of a file
        // path.
        Intent preview = new Intent(app, DiyPreviewActivity.class).putExtra("is_model", true)
                .putExtra("model_picture_res_id", picture).putExtra("contact", new Contact(contacts));
        ActivityController<DiyPreviewActivity> c = Robolectric.buildActivity(DiyPreviewActivity.class, preview).setup();
        screens.add(c);
        c.get().findViewById(R.id.tv_set).performClick();
        idle();
    }

    /** The drawable of the picture in front of the call screen (no video is played). */
    private static int picture(CallingActivity screen) {
        View front = ((FrameLayout) screen.findViewById(R.id.incoming_layout)).getChildAt(0);
        assertTrue(front instanceof ImageView);
        // The resource id the drawable was created from is compared with the model drawables.
        return shadowOf(((ImageView) front).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void answerStartsTimerAndHangUpClosesScreen() {
        Call call = newCall("10086", Call.STATE_RINGING);
        CallingActivity a = ring(call);
        // Answering only reaches Telecom. The screen switches once the call moves to active below.
        a.findViewById(R.id.layout_answer).performClick();
        assertTrue(telecom.contains("answerCall"));

        moveTo(call, Call.STATE_ACTIVE);
        // Advances 1100 ms of looper time so the call timer has ticked; the prefix check accepts
        // any time under ten seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals(View.VISIBLE, a.findViewById(R.id.answering_layout).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.tv_time).getVisibility());
        assertTrue(text(a.getWindow().getDecorView(), R.id.tv_time).startsWith("00:00:0"));

        a.findViewById(R.id.handoff).performClick();
        assertTrue(telecom.contains("disconnectCall"));
        moveTo(call, Call.STATE_DISCONNECTED);
        // Telecom then removes the call, and the screen is expected to be finishing after both
        // steps.
        service.onCallRemoved(call);
        assertTrue(a.isFinishing());
    }

    @Test
    public void rejectDisconnectsRingingCall() {
        Call call = newCall("10086", Call.STATE_RINGING);
        CallingActivity a = ring(call);
        // Declining a ringing call goes to Telecom as disconnectCall. The screen finishes on the
        // disconnected state alone, without onCallRemoved.
        a.findViewById(R.id.iv_decline).performClick();
        assertTrue(telecom.contains("disconnectCall"));
        moveTo(call, Call.STATE_DISCONNECTED);
        assertTrue(a.isFinishing());
    }

    @Test
    public void inCallControlsReachTheCallAndShowIt() {
        Call call = newCall("10086", Call.STATE_RINGING);
        CallingActivity a = ring(call);
        moveTo(call, Call.STATE_ACTIVE);

        a.findViewById(R.id.mute).performClick();
        idle();
        service.onCallAudioStateChanged(service.getCallAudioState()); // Telecom reports the new audio state
        // The mute click reached the service's audio state, and the button shows it as selected.
        assertTrue(service.getCallAudioState().isMuted());
        assertTrue(a.findViewById(R.id.mute).isSelected());

        a.findViewById(R.id.speaker).performClick();
        idle();
        service.onCallAudioStateChanged(service.getCallAudioState());
        assertEquals(android.telecom.CallAudioState.ROUTE_SPEAKER, service.getCallAudioState().getRoute());
        assertTrue(a.findViewById(R.id.speaker).isSelected());

        a.findViewById(R.id.dial).performClick();
        idle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.dial_layout).getVisibility());
        // Key 5 sends a DTMF tone through the adapter and echoes the digit into the dial input.
        a.findViewById(R.id.key_5).performClick();
        assertTrue(telecom.contains("playDtmfTone:5"));
        assertEquals("5", text(a.getWindow().getDecorView(), R.id.dial_input));
    }

    @Test
    public void dialIntentPlacesTheCall() {
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:10010"));
        // A DIAL intent opens the screen directly, with no Call from Telecom behind it.
        ActivityController<CallingActivity> c = Robolectric.buildActivity(CallingActivity.class, dial).setup();
        screens.add(c);
        // The number is shown first, and the call is placed only once the user confirms it.
        assertNull(shadowOf(app).getNextStartedActivity());
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The confirmation message is the bare number taken from the tel: URI.
        assertEquals("10010", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent call = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:10010", call.getData().toString());

        // A DIAL without a number closes the screen at once (after super.onCreate).
        ActivityController<CallingActivity> empty = Robolectric.buildActivity(CallingActivity.class, new Intent(Intent.ACTION_DIAL)).create();
        // Only create() ran, so the screen finished inside onCreate.
        assertTrue(empty.get().isFinishing());
        // So does one whose number is empty.
        ActivityController<CallingActivity> noNumber = Robolectric.buildActivity(CallingActivity.class, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"))).create();
        // "tel:" has an empty number part, and it is treated the same as no number.
        assertTrue(noNumber.get().isFinishing());
    }

    @Test
    public void notificationAnswersAndBringsScreenBack() {
        Call call = newCall("10086", Call.STATE_RINGING);
        CallingActivity a = ring(call);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The call notification is looked up by id 100. Its big content view is then inflated into
        // a throwaway parent so its buttons can be clicked.
        Notification n = shadowOf(nm).getNotification(100);
        assertNotNull(n);
        View panel = n.bigContentView.apply(app, new FrameLayout(app));
        assertEquals("Alice", text(panel, R.id.tv_title_big));

        panel.findViewById(R.id.iv_hand_on).performClick();
        idle(); // the broadcast the tapped button sent reaches its receiver
        assertTrue(telecom.contains("answerCall"));

        // The screen is sent to the background, so only the notification's back-to-caller button
        // can bring it forward.
        a.moveTaskToBack(true);
        panel.findViewById(R.id.linear_back_caller).performClick();
        idle(); // the broadcast the tapped button sent reaches its receiver
        Intent back = shadowOf(app).getNextStartedActivity();
        // Other activities may have started in between. The loop skips to the first intent for
        // CallingActivity and ends at null if there is none.
        while (back != null && !CallingActivity.class.getName().equals(back.getComponent().getClassName())) {
            back = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(back);
    }

    @Test
    public void aWaitingCallKeepsTheNotificationWhenTheFirstEnds() {
        Call first = newCall("10086", Call.STATE_RINGING);
        ring(first);
        moveTo(first, Call.STATE_ACTIVE);
        // A second call rings while the first is active. After the first is disconnected and
        // removed, the id-100 notification must still be there for the waiting call.
        service.onCallAdded(newCall("5550000", Call.STATE_RINGING));
        idle();
        moveTo(first, Call.STATE_DISCONNECTED);
        service.onCallRemoved(first);
        idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(100));
    }

    @Test
    public void floatingViewOnRingingForFloatingViewDevices() {
        // The manufacturer is replaced by reflection so that the receiver takes the floating-view
        // path this test checks.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "vivo");
        Intent ringing = new Intent("android.intent.action.PHONE_STATE")
                .putExtra("state", TelephonyManager.EXTRA_STATE_RINGING).putExtra("incoming_number", "10086");
        // The receiver is handed a PHONE_STATE broadcast directly, with the state and number
        // extras of a ringing call.
        new PhoneStateReceiver().onReceive(app, ringing);
        idle();
        View view = CallingFloatingView.INSTANCE.getMView();
        // A parent shows that the floating view was added to a window, and the name line comes
        // from the Contacts lookup.
        assertNotNull(view.getParent());
        assertEquals("Alice", text(view.findViewById(R.id.avatar_view), R.id.tv_name));

        new PhoneStateReceiver().onReceive(app, new Intent("android.intent.action.PHONE_STATE")
                .putExtra("state", TelephonyManager.EXTRA_STATE_IDLE));
        // The idle state detaches the view at once, with no idle() between the broadcast and the
        // check.
        assertEquals(null, view.getParent());
    }

    @Test
    public void missedCallOpensPopupWithMissedCallDialog() {
        a.color.call.master.statistic.StatisticSdkHelper.init(app, null); // started with the SDKs once the agreement is read
        Call call = newCall("10086", Call.STATE_RINGING);
        ring(call);
        moveTo(call, Call.STATE_DISCONNECTED); // the caller gave up
        service.onCallRemoved(call);
        // Skips other started intents, such as the calling screen's, until the popup's intent or
        // null is reached.
        Intent popup = shadowOf(app).getNextStartedActivity();
        while (popup != null && !CallingPopupActivity.class.getName().equals(popup.getComponent().getClassName())) {
            popup = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(popup);
        assertEquals(CallingPopupActivity.TYPE_IN_NOT_ACCEPTED, popup.getIntExtra(CallingPopupActivity.KEY_TYPE, -1));
        ActivityController<CallingPopupActivity> c = Robolectric.buildActivity(CallingPopupActivity.class, popup).setup();
        screens.add(c);
        // The dialog fragment is looked up only after 2100 ms of main-looper time have passed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        Fragment f = c.get().getSupportFragmentManager().findFragmentByTag("CallingDialog");
        assertTrue(f instanceof CallInNotAcceptedDialog);
        // The list holds the contact name rather than 10086, because the number resolves through
        // Contacts.
        assertEquals(Collections.singletonList("Alice"), ((CallInNotAcceptedDialog) f).getPhoneNums());
        assertFalse(f.isDetached());
    }
}
