/*
 * Robolectric tests that drive the app's sign-in, share import, settings download, database, My
 * Docs organizer and web link screens against a local StandInServer serving a temporary folder.
 * Before each test the server starts on a free port, the roles and storage base URLs point at it,
 * and tracking is on so analytics lines can be checked in the log; after each test the server
 * stops and ORMLite's helper is cleared. The helpers build on waitFor, which runs queued
 * main-looper work until a condition holds, so background results land before assertions read
 * them.
 */
package com.evtanor.mobox;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.*;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.*;
import com.evtanor.mobox.business.document.FileDownloadManager;
import com.evtanor.mobox.business.security.SecurityManager;
import com.evtanor.mobox.business.settings.AppSettingsManager;
import com.evtanor.mobox.data.analytics.AnalyticsManagerFactory;
import com.evtanor.mobox.data.dao.ormlite.*;
import com.evtanor.mobox.data.local.*;
import com.evtanor.mobox.data.model.marcom.*;
import com.evtanor.mobox.data.model.module.Module;
import com.evtanor.mobox.data.model.my_docs.*;
import com.evtanor.mobox.ui.login.LoginActivity;
import com.evtanor.mobox.ui.module.ModuleActivity;
import com.evtanor.mobox.ui.module.my_docs.mydocsimport.MyDocImportActivity;
import com.evtanor.mobox.ui.module.my_docs.ordering.MyDocsItemOrganizeDialogFragment;
import com.evtanor.mobox.ui.module.web_link.WebLinkActivity;
import com.evtanor.mobox.utils.Utils;
import com.google.gson.Gson;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.*;
import java.util.function.BooleanSupplier;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import standin.StandInServer;
import static android.content.Intent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MoboxTest {
    /**
     * A fresh folder per test, holding the users file, the shared files and any remote settings
     * the server serves.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;
    /**
     * One DAO used both to seed files and to read back what the app stored.
     */
    private final MyDocsFileDao files = new MyDocsFileDao();
    private AppCompatActivity host;
    private MyDocsItemOrganizeDialogFragment dialog;
    private RecyclerView list;

    @Before
    public void startServer() throws Exception {
        // One user line in the server's "name password groups" format: password secret, group
        // staff.
        Files.write(folder.newFile("users").toPath(), "alice secret staff".getBytes());
        // Port 0 lets the system pick a free port; the URL below is built from the port actually
        // bound.
        server = StandInServer.start(0, folder.getRoot());
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Prefs.getInstance().put(SecurityManager.PREFERENCE_ROLES_BASE_URL, url);
        Prefs.getInstance().put(FileDownloadManager.PREFERENCE_STORAGE_BASE_URL, url);
        Prefs.getInstance().put(AnalyticsManagerFactory.PREFERENCE_TRACKING_ENABLED, true);
    }

    @After
    public void stopServer() {
        server.stop(0);
        // Else ORMLite hands this test's database to the next.
        OpenHelperManager.setHelper(null);
    }

    /**
     * Runs the main looper at least once, then again until the condition holds or ten seconds
     * pass; it returns quietly on timeout, leaving the caller's assertions to fail. waitFor(() ->
     * true) thus just drains the work already queued.
     */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (!condition.getAsBoolean() && System.currentTimeMillis() < end);
    }

    private static boolean signIn(String password) {
        // Cleared so that a toast from an earlier step cannot end the wait below at once.
        ShadowToast.reset();
        LoginActivity login = Robolectric.setupActivity(LoginActivity.class);
        ((EditText) login.findViewById(R.id.login_name)).setText("alice");
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        // Sign-in either finishes the activity or shows a refusal toast; the result is whether it
        // finished.
        waitFor(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        return login.isFinishing();
    }

    /**
     * Writes each named file with its own name as content and shares it: one name goes as a single
     * EXTRA_STREAM Uri, several as a Uri list, none as neither. With a prompt, checks the
     * confirmation text and clicks button; with null, button is not used. Returns the latest toast
     * text, or null if none was shown.
     */
    private String share(String action, int button, String prompt, String... names) throws Exception {
        ArrayList<Uri> shared = new ArrayList<>();
        for (String name : names) {
            shared.add(Uri.fromFile(Files.write(folder.newFile(name).toPath(), name.getBytes()).toFile()));
        }
        // The list extra stays null unless there are several names; with no names, shared.get(0)
        // below is never reached, since that branch needs exactly one.
        Intent intent = new Intent(action).putParcelableArrayListExtra(EXTRA_STREAM, names.length > 1 ? shared : null);
        MyDocImportActivity activity = Robolectric.buildActivity(MyDocImportActivity.class,
                names.length == 1 ? intent.putExtra(EXTRA_STREAM, shared.get(0)) : intent).setup().get();
        if (prompt != null) {
            assertEquals("Import " + prompt + " into My Docs?", ((TextView) activity.findViewById(R.id.warning_tv)).getText());
            activity.findViewById(button).performClick();
        }
        waitFor(activity::isFinishing);
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Stored files are looked up by their full path inside the Mobox folder.
     */
    private MyDocsFile stored(String name) {
        return files.getById(new File(Utils.getMoBoxPath(), name).getPath());
    }

    @Test
    public void aShareAsksToSignInThatAcceptsAKnownUserOnly() throws Exception {
        // Without sign-in the share shows no prompt and no toast, and LoginActivity is started
        // next.
        assertNull(share(ACTION_SEND, 0, null));
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Both must be false: the wrong password is refused and no user is logged in.
        assertFalse(signIn("wrong") || SecurityManager.getInstance().isUserLoggedIn());
        assertEquals("Name or password refused", ShadowToast.getTextOfLatestToast());
        assertTrue(signIn("secret") && SecurityManager.getInstance().isUserLoggedIn());
    }

    @Test
    public void importsSharedFilesAfterTheFilesThere() throws Exception {
        signIn("secret");
        // A file already at position 4, so the imports go after it: a, then b and c, get 5, 6 and
        // 7.
        files.createOrUpdate(new MyDocsFile("/old", "old", null, 4));
        assertEquals("Imported", share(ACTION_SEND, R.id.bt_import, "1 document", "a"));
        share(ACTION_SEND_MULTIPLE, R.id.bt_import, "2 documents", "b", "c");
        // The imported copy holds the shared bytes, here "c".
        assertEquals("c", new String(Files.readAllBytes(new File(stored("c").getPath()).toPath())));
        assertEquals(Arrays.asList(5, 6, 7), Arrays.asList(stored("a").getPosition(), stored("b").getPosition(), stored("c").getPosition()));
        assertNull(stored("a").getSection());
    }

    @Test
    public void declineOrAShareThatCantBeImportedImportsNothing() throws Exception {
        signIn("secret");
        // Declining shows no toast.
        assertNull(share(ACTION_SEND, R.id.bt_decline, "1 document", "d"));
        // With no names the share carries no stream at all.
        assertEquals("Import failed", share(ACTION_SEND, R.id.bt_import, "1 document"));
        // No action, ACTION_VIEW, and a multiple send without its list all fail before any prompt.
        for (String action : new String[]{null, ACTION_VIEW, ACTION_SEND_MULTIPLE}) {
            ShadowToast.reset();
            assertEquals("Import failed", share(action, 0, null));
        }
        // Nothing is stored, the declined d included.
        assertEquals(0, files.getCount());
    }

    /**
     * Clears the singleton by reflection so getInstance builds the settings anew, then returns the
     * first module of the first category.
     */
    private static Module firstModule() throws Exception {
        Field instance = AppSettingsManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return AppSettingsManager.getInstance().getAppSettings().getCategories().get(0).getModules().get(0);
    }

    @Test
    public void downloadedSettingsReplaceTheAssetOneDownloadAtATime() throws Exception {
        // With no remote file yet, the settings come from the asset, whose first module is
        // Example.
        assertEquals("Example", firstModule().getTitle());
        List<Object> heard = new ArrayList<>();
        AppSettingsManager manager = AppSettingsManager.getInstance();
        heard.add(manager.getAppSettings());
        // No mobox.json is served yet, so the request gets 404; the assertion below shows this
        // callback receives the settings it already had.
        manager.downloadRemoteConfiguration(heard::add);
        waitFor(() -> heard.size() > 1);
        // Laid out as bucket/key under the folder the server serves, so it answers the settings
        // request.
        File remote = new File(folder.newFolder("mobox-trucks-apac-australia-mack", "Mobox_Admin_Config"), "mobox.json");
        Files.write(remote.toPath(), "{'Categories':[{'Modules':[{'Title':'New'}]}]}".getBytes());
        // Two requests back to back; the list is expected to hold exactly three entries
        // afterwards, so together they add one, the new settings.
        manager.downloadRemoteConfiguration(heard::add);
        manager.downloadRemoteConfiguration(heard::add);
        waitFor(() -> heard.size() > 2);
        assertEquals(Arrays.asList(heard.get(0), heard.get(0), manager.getAppSettings()), heard);
        assertEquals("New", firstModule().getTitle());
        // A malformed file puts the settings back to the asset ones, Example again.
        Files.write(remote.toPath(), "{".getBytes());
        manager.downloadRemoteConfiguration(heard::add);
        waitFor(() -> heard.size() > 3);
        assertEquals("Example", firstModule().getTitle());
        manager.setLargeTiles(true);
        assertTrue(manager.isLargeTiles());
    }

    @Test
    public void daosStoreReadCountAndDelete() throws Exception {
        // A section with its tab and two files; the tab and files are created through raw DAOs,
        // the section through MarcomSectionDao.
        MarcomSection marcom = new MarcomSection("Marcom", "m");
        marcom.setTab(new MarcomTab("Tab", "t"));
        DatabaseHelper helper = OpenHelperManager.getHelper(App.getInstance(), DatabaseHelper.class);
        helper.getDao(MarcomTab.class).create(marcom.getTab());
        helper.getDao(MarcomFile.class).create(Arrays.asList(new MarcomFile("1", "f1", marcom), new MarcomFile("2", "f2", marcom)));
        MarcomSectionDao dao = new MarcomSectionDao();
        // createOrUpdate returns true for the new row, and the count is then 1.
        assertTrue(dao.createOrUpdate(marcom) && dao.getCount() == 1);
        assertEquals("Tab", dao.getById("m").getTab().getName());
        // The section read back lists both files created for it.
        assertEquals(2, dao.getAll().get(0).getFiles().size());
        assertTrue(dao.delete(marcom) && dao.getCount() == 0);
    }

    /** S1 and S2, with top in no section, one in S1 and two in S2; the dialog open. */
    private void organize() throws Exception {
        // The section for each of top, one and two: none, S1, S2.
        MyDocsSection[] in = {null, new MyDocsSection("S1"), null};
        Thread.sleep(2);
        in[2] = new MyDocsSection("S2");
        String[] names = {"top", "one", "two"};
        for (int i = 0; i < 3; i++) {
            File file = Files.write(new File(Utils.getMoBoxPath(), names[i]).toPath(), names[i].getBytes()).toFile();
            // in[max(i,1)] saves S1 for i 0 and 1 and S2 for i 2, so no null section is saved and
            // each file's section exists before the file.
            new MyDocsSectionDao().createOrUpdate(in[Math.max(i, 1)]);
            // Positions 0, 2 and 4, so the list shows top, then S1 with one, then S2 with two.
            files.createOrUpdate(new MyDocsFile(file.getPath(), names[i], in[i], 2 * i));
        }
        host = Robolectric.setupActivity(AppCompatActivity.class);
        showOrganizer();
    }

    private void showOrganizer() {
        dialog = new MyDocsItemOrganizeDialogFragment();
        dialog.show(host.getSupportFragmentManager(), "organize");
        // One looper pass lets the dialog build its view before the list is looked up.
        waitFor(() -> true);
        list = dialog.getView().findViewById(R.id.mydoc_item_order_recycler);
    }

    private RecyclerView.ViewHolder row(int position) {
        return list.findViewHolderForAdapterPosition(position);
    }

    /**
     * Joins each row's text with spaces; each row must be laid out, or row(i) gives null.
     */
    private String rows() {
        String rows = "";
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows += ((TextView) row(i).itemView).getText() + " ";
        }
        return rows.trim();
    }

    /**
     * Reaches ItemTouchHelper's private callback on the list's decoration at index 1 and calls
     * onMove directly, as a drag would; rows with no movement flags, the sections, are left alone
     * just as a real drag leaves them.
     */
    private void drag(int from, int to) throws Exception {
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ItemTouchHelper.Callback touch = (ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(1));
        if (touch.getMovementFlags(list, row(from)) != 0) {
            touch.onMove(list, row(from), row(to));
        }
    }

    /** Picks the action of a row, or New section (-1); a name goes to the dialog that opens. */
    private void act(int position, int action, String name) {
        if (position < 0) {
            dialog.getView().findViewById(R.id.action_new_section).performClick();
        } else {
            // Clicking a row opens a dialog of actions; the entry at index action is clicked,
            // passed as both position and id.
            row(position).itemView.performClick();
            waitFor(() -> true);
            ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, action, action);
        }
        waitFor(() -> true);
        if (name != null) {
            AlertDialog named = (AlertDialog) ShadowDialog.getLatestDialog();
            ((EditText) ((ViewGroup) named.findViewById(R.id.custom)).getChildAt(0)).setText(name);
            named.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            waitFor(() -> true);
        }
    }

    @Test
    public void organizerStoresADragOnSaveOnly() throws Exception {
        organize();
        assertEquals("top S1 one S2 two", rows());
        // Moves one below S2, but the cancel below discards it, so one stays in S1.
        drag(2, 3);
        dialog.getView().findViewById(R.id.cancel_action).performClick();
        assertEquals("S1", stored("one").getSection().getName());
        showOrganizer();
        // Row 1 is S1, a section, so this does nothing; the next drag moves one under S2.
        drag(1, 0);
        drag(2, 3);
        assertEquals("top S1 S2 one two", rows());
        dialog.getView().findViewById(R.id.save_action).performClick();
        assertNull(stored("top").getSection());
        assertEquals("S2", stored("one").getSection().getName());
        // The stored position of one is 3, its row index in the saved list.
        assertEquals(3, (int) stored("one").getPosition());
        // The first analytics line logged is the edit action.
        assertEquals("action MyDocs edit button {}", ShadowLog.getLogsForTag("Analytics").get(0).msg);
    }

    @Test
    public void organizerActions() throws Exception {
        organize();
        // A blank name is refused with a toast and adds no section.
        act(-1, 0, " ");
        assertEquals("A section needs a name", ShadowToast.getTextOfLatestToast());
        // S3 is appended at the end.
        act(-1, 0, "S3");
        // Action 0 on row 2, one, adds a copy right after it in S1; the copy is the fourth file
        // stored.
        act(2, 0, null);
        assertEquals("top S1 one one S2 two S3", rows());
        File copy = new File(files.getAll().get(3).getPath());
        assertEquals("S1", stored(copy.getName()).getSection().getName());
        // Action 1 on the copy deletes both its row and its file on disk.
        act(3, 1, null);
        assertFalse(copy.exists() || files.getCount() > 3);
        // Renames S1.
        act(1, 0, "Renamed");
        act(1, 1, null);
        // With action 1 on Renamed just before, these leave S2's row gone, two in Renamed, and
        // Renamed hidden, as asserted below.
        act(3, 2, null);
        assertEquals("top Renamed one two S3", rows());
        assertTrue(stored("two").getSection().isHidden());
        assertEquals("Renamed", stored("two").getSection().getName());
    }

    /**
     * Opens WebLinkActivity with the module in ModuleActivity.EXTRA_MODULE and returns its
     * WebView.
     */
    private static WebView openWebLink(Module module) {
        return Robolectric.buildActivity(WebLinkActivity.class, new Intent().putExtra(ModuleActivity.EXTRA_MODULE, module)).setup().get()
                .findViewById(R.id.weblink_webview);
    }

    @Test
    public void webLinkFollowsItsWebView() throws Exception {
        String home = "https://www.example.com/";
        WebView view = openWebLink(firstModule());
        WebLinkActivity activity = (WebLinkActivity) view.getContext();
        TextView addressBar = activity.findViewById(R.id.weblink_address_bar);
        assertEquals("Example", activity.getSupportActionBar().getTitle());
        // Index 1 is the Module loads line carrying the module name.
        assertEquals("action Module loads {module.name=Example}", ShadowLog.getLogsForTag("Analytics").get(1).msg);
        addressBar.setText("https://typed.example/");
        // Refresh loads whatever is typed in the address bar.
        activity.findViewById(R.id.weblink_refresh_button).performClick();
        assertEquals("https://typed.example/", shadowOf(view).getLastLoadedUrl());
        shadowOf(view).pushEntryToHistory(home);
        shadowOf(view).pushEntryToHistory("https://next.example/");
        for (String url : new String[]{"https://next.example/", home}) {
            // Reports each page as finished; the address bar must then show its URL, after which
            // forward, back and home are clicked.
            shadowOf(view).getWebViewClient().onPageFinished(view, url);
            assertEquals(url, addressBar.getText().toString());
            for (int button : new int[]{R.id.weblink_forward_button, R.id.weblink_back_button, R.id.weblink_home_button}) {
                activity.findViewById(button).performClick();
            }
        }
        assertEquals(home, shadowOf(view).getLastLoadedUrl());
        // A product of 1 means goBack and goForward were each called exactly once across both
        // passes.
        assertEquals(1, shadowOf(view).getGoBackInvocations() * shadowOf(view).getGoForwardInvocations());
        // The Up item finishes the activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
        view = openWebLink(new Gson().fromJson("{'Title':'Doc','WebURL':'https://x.example/a.pdf'}", Module.class));
        // This PDF address is loaded through the Google Docs viewer.
        assertEquals("https://docs.google.com/viewer?url=https://x.example/a.pdf", shadowOf(view).getLastLoadedUrl());
    }
}
