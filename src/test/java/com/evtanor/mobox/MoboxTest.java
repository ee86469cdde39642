package com.evtanor.mobox;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.*;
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
import com.evtanor.mobox.data.event.download.ConfigurationChangedEvent;
import com.evtanor.mobox.data.local.*;
import com.evtanor.mobox.data.model.appsetings.AppSettings;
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
import org.greenrobot.eventbus.*;
import org.junit.*;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;
import standin.StandInServer;
import static android.content.Intent.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The jobs of shared/JOBS.md, against the stand-in server on a new folder with alice (password secret). */
@RunWith(RobolectricTestRunner.class)
public class MoboxTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private HttpServer server;
    private final MyDocsFileDao files = new MyDocsFileDao();
    private final MyDocsSectionDao sections = new MyDocsSectionDao();
    private MyDocsSection first;
    private MyDocsSection second;
    private FragmentActivity host;
    private MyDocsItemOrganizeDialogFragment dialog;
    private RecyclerView list;
    private int changes;

    @Before
    public void startServer() throws Exception {
        Files.write(folder.newFile("users").toPath(), "alice secret staff".getBytes());
        server = StandInServer.start(0, folder.getRoot());
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Prefs.getInstance().put(SecurityManager.PREFERENCE_ROLES_BASE_URL, url);
        Prefs.getInstance().put(FileDownloadManager.PREFERENCE_STORAGE_BASE_URL, url);
    }

    /** ORMLite keeps its helper, and with it this test's database, until it is cleared. */
    @After
    public void stopServer() {
        server.stop(0);
        OpenHelperManager.setHelper(null);
    }

    /** Runs the main looper until the condition holds, for 10 s at most. */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (!condition.getAsBoolean() && System.currentTimeMillis() < end);
    }

    private static LoginActivity signIn(String password) {
        ShadowToast.reset();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_name)).setText("alice");
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_button).performClick();
        waitFor(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        return login;
    }

    private static File inMobox(String name) {
        return new File(Utils.getMoBoxPath(), name);
    }

    @Test
    public void signInAcceptsAKnownUserOnly() {
        assertFalse(signIn("wrong").isFinishing());
        assertEquals("Sign-in refused: check your name and password", ShadowToast.getTextOfLatestToast());
        assertTrue(signIn("secret").isFinishing());
        assertTrue(SecurityManager.getInstance().isUserLoggedIn());
    }

    private static MyDocImportActivity share(Intent intent) {
        return Robolectric.buildActivity(MyDocImportActivity.class, intent).setup().get();
    }

    @Test
    public void shareWhileSignedOutOpensSignIn() {
        MyDocImportActivity share = share(new Intent(ACTION_SEND));
        assertEquals(LoginActivity.class.getName(), shadowOf(share).getNextStartedActivity().getComponent().getClassName());
        assertTrue(share.isFinishing());
    }

    /** Signed in, shares the files, checks the prompt and taps the button. */
    private void share(String action, int button, String prompt, String... names) throws Exception {
        signIn("secret");
        ArrayList<Uri> shared = new ArrayList<>();
        for (String name : names) {
            shared.add(Uri.fromFile(Files.write(folder.newFile(name).toPath(), name.getBytes()).toFile()));
        }
        Intent intent = names.length > 1 ? new Intent(action).putParcelableArrayListExtra(EXTRA_STREAM, shared)
                : new Intent(action).putExtra(EXTRA_STREAM, shared.isEmpty() ? null : shared.get(0));
        MyDocImportActivity activity = share(intent);
        assertEquals("Import " + prompt + " into My Docs?", ((TextView) activity.findViewById(R.id.warning_tv)).getText().toString());
        activity.findViewById(button).performClick();
        waitFor(activity::isFinishing);
    }

    @Test
    public void importsSharedFilesAfterTheFilesThere() throws Exception {
        files.createOrUpdate(new MyDocsFile("/old", "old", null, 4));
        share(ACTION_SEND, R.id.bt_import, "1 document", "a");
        assertEquals("Imported into My Docs", ShadowToast.getTextOfLatestToast());
        share(ACTION_SEND_MULTIPLE, R.id.bt_import, "2 documents", "b", "c");
        int position = 5;
        for (String name : new String[]{"a", "b", "c"}) {
            assertEquals(name, new String(Files.readAllBytes(inMobox(name).toPath())));
            assertNull(files.getById(inMobox(name).getPath()).getSection());
            assertEquals(position++, (int) files.getById(inMobox(name).getPath()).getPosition());
        }
    }

    @Test
    public void declineOrAShareThatCantBeImportedImportsNothing() throws Exception {
        share(ACTION_SEND, R.id.bt_decline, "1 document", "d");
        share(ACTION_SEND, R.id.bt_import, "1 document");
        for (Intent intent : new Intent[]{new Intent(), new Intent(ACTION_VIEW), new Intent(ACTION_SEND_MULTIPLE)}) {
            assertEquals("These files can't be imported", ShadowToast.getTextOfLatestToast());
            ShadowToast.reset();
            assertTrue(share(intent).isFinishing());
        }
        assertEquals(0, files.getCount());
    }

    private static AppSettingsManager loadSettings() throws Exception {
        Field instance = AppSettingsManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        return AppSettingsManager.getInstance();
    }

    private static String module(AppSettings settings) {
        return settings.getCategories().get(0).getModules().get(0).getTitle();
    }

    private static void writeSettings(File file) throws Exception {
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), "{'Categories':[{'Modules':[{'Title':'Downloaded'}]}]}".getBytes());
    }

    @Subscribe
    public void onConfigurationChanged(ConfigurationChangedEvent event) {
        changes++;
    }

    @Test
    public void cachedSettingsWinOverTheAsset() throws Exception {
        assertEquals("Example", module(loadSettings().getAppSettings()));
        writeSettings(inMobox("Mobox_Admin_Config/mobox.json"));
        assertEquals("Downloaded", module(loadSettings().getAppSettings()));
    }

    @Test
    public void downloadReplacesTheSettingsOneAtATime() throws Exception {
        AppSettingsManager manager = loadSettings();
        List<AppSettings> heard = new ArrayList<>();
        manager.downloadRemoteConfiguration(heard::add);
        waitFor(() -> heard.size() > 0);
        writeSettings(new File(folder.getRoot(), "mobox-trucks-apac-australia-mack/Mobox_Admin_Config/mobox.json"));
        EventBus.getDefault().register(this);
        manager.downloadRemoteConfiguration(heard::add);
        manager.downloadRemoteConfiguration(heard::add);
        waitFor(() -> heard.size() > 2);
        EventBus.getDefault().unregister(this);
        assertEquals("Example", module(heard.get(0)));
        assertEquals(Arrays.asList(heard.get(0), manager.getAppSettings()), heard);
        assertEquals("Downloaded", module(heard.get(1)));
        assertEquals(1, changes);
    }

    @Test
    public void largeTilesIsKept() throws Exception {
        assertFalse(loadSettings().isLargeTiles());
        AppSettingsManager.getInstance().setLargeTiles(true);
        assertTrue(loadSettings().isLargeTiles());
    }

    @Test
    public void daosStoreReadCountAndDelete() throws Exception {
        DatabaseHelper helper = OpenHelperManager.getHelper(App.getInstance(), DatabaseHelper.class);
        MarcomSection marcom = new MarcomSection("Marcom", "m");
        marcom.setTab(new MarcomTab("Tab", "t"));
        helper.getDao(MarcomTab.class).create(marcom.getTab());
        new MarcomSectionDao().createOrUpdate(marcom);
        helper.getDao(MarcomFile.class).create(Arrays.asList(new MarcomFile("1", "f1", marcom), new MarcomFile("2", "f2", marcom)));
        assertEquals("Tab", new MarcomSectionDao().getById("m").getTab().getName());
        assertEquals(2, new MarcomSectionDao().getById("m").getFiles().size());
        organize();
        assertEquals("one", sections.getById(first.getPath()).getFiles().get(0).getName());
        assertEquals(2, sections.getCount());
        assertTrue(sections.delete(first) && sections.deleteList(Collections.singletonList(second)));
        assertEquals(0, sections.getAll().size());
        assertTrue(files.deleteAll());
        assertEquals(0, files.getCount());
    }

    /** Sections S1 and S2; the file top in none, one in S1 and two in S2; the dialog open. */
    private void organize() throws Exception {
        first = new MyDocsSection("S1");
        Thread.sleep(2);
        second = new MyDocsSection("S2");
        sections.createOrUpdateList(Arrays.asList(first, second));
        MyDocsSection[] in = {null, first, second};
        String[] names = {"top", "one", "two"};
        for (int i = 0; i < 3; i++) {
            Files.write(inMobox(names[i]).toPath(), names[i].getBytes());
            files.createOrUpdate(new MyDocsFile(inMobox(names[i]).getPath(), names[i], in[i], 2 * i));
        }
        host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        showOrganizer();
    }

    private void showOrganizer() {
        dialog = new MyDocsItemOrganizeDialogFragment();
        dialog.show(host.getSupportFragmentManager(), "organize");
        waitFor(() -> true);
        list = dialog.getView().findViewById(R.id.mydoc_item_order_recycler);
    }

    private RecyclerView.ViewHolder row(int position) {
        return list.findViewHolderForAdapterPosition(position);
    }

    private String rows() {
        String rows = "";
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            rows += " " + ((TextView) row(i).itemView).getText();
        }
        return rows.trim();
    }

    private void tap(int id) {
        dialog.getView().findViewById(id).performClick();
        waitFor(() -> true);
    }

    /** Drags the file at from onto the row at to, unless it is a section. */
    private void drag(int from, int to) throws Exception {
        Field callback = ItemTouchHelper.class.getDeclaredField("mCallback");
        callback.setAccessible(true);
        ItemTouchHelper.Callback touch = (ItemTouchHelper.Callback) callback.get(list.getItemDecorationAt(1));
        if (touch.getMovementFlags(list, row(from)) != 0) {
            touch.onMove(list, row(from), row(to));
        }
        waitFor(() -> true);
    }

    private void act(int position, int action) {
        row(position).itemView.performClick();
        waitFor(() -> true);
        DialogFragment actions = (DialogFragment) dialog.getChildFragmentManager().findFragmentByTag("mydocs_item_action");
        ((AlertDialog) actions.getDialog()).getListView().performItemClick(null, action, action);
        waitFor(() -> true);
    }

    private void name(FragmentManager manager, String tag, String name) {
        AlertDialog named = (AlertDialog) ((DialogFragment) manager.findFragmentByTag(tag)).getDialog();
        ((EditText) ((ViewGroup) named.findViewById(R.id.custom)).getChildAt(0)).setText(name);
        named.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }

    private MyDocsFile stored(String file) {
        return files.getById(inMobox(file).getPath());
    }

    @Test
    public void organizerListsAndStoresADragOnSaveOnly() throws Exception {
        organize();
        assertEquals("top S1 one S2 two", rows());
        drag(2, 3);
        tap(R.id.cancel_action);
        assertEquals(first.getPath(), stored("one").getSection().getPath());
        showOrganizer();
        Prefs.getInstance().put(AnalyticsManagerFactory.PREFERENCE_TRACKING_ENABLED, true);
        drag(1, 0);
        drag(2, 3);
        assertEquals("top S1 S2 one two", rows());
        tap(R.id.save_action);
        assertNull(stored("top").getSection());
        assertEquals(second.getPath(), stored("one").getSection().getPath());
        assertEquals(3, (int) stored("one").getPosition());
        assertEquals("action MyDocs edit button {}", ShadowLog.getLogsForTag("Analytics").get(0).msg);
    }

    @Test
    public void newSectionNeedsAName() throws Exception {
        organize();
        tap(R.id.action_new_section);
        name(host.getSupportFragmentManager(), "new_section", " ");
        assertEquals("A section needs a name", ShadowToast.getTextOfLatestToast());
        tap(R.id.action_new_section);
        name(host.getSupportFragmentManager(), "new_section", "S3");
        assertEquals("top S1 one S2 two S3", rows());
        assertEquals(3, sections.getCount());
    }

    @Test
    public void itemActions() throws Exception {
        organize();
        act(2, 0);
        assertEquals("top S1 one one S2 two", rows());
        MyDocsFile copy = files.getAll().get(3);
        assertEquals(first.getPath(), copy.getSection().getPath());
        act(3, 1);
        assertEquals("top S1 one S2 two", rows());
        assertFalse(new File(copy.getPath()).exists() || files.getCount() > 3);
        act(1, 0);
        name(dialog.getChildFragmentManager(), "rename_section", "Renamed");
        act(1, 1);
        assertTrue(sections.getById(first.getPath()).isHidden());
        act(3, 2);
        assertEquals("top Renamed one two", rows());
        assertEquals(first.getPath(), stored("two").getSection().getPath());
        assertEquals("Renamed", sections.getAll().get(0).getName());
    }

    private static WebLinkActivity openWebLink(Module module) {
        return Robolectric.buildActivity(WebLinkActivity.class, new Intent().putExtra(ModuleActivity.EXTRA_MODULE, module)).setup().get();
    }

    @Test
    public void webLinkFollowsItsWebView() throws Exception {
        Prefs.getInstance().put(AnalyticsManagerFactory.PREFERENCE_TRACKING_ENABLED, true);
        WebLinkActivity activity = openWebLink(loadSettings().getAppSettings().getCategories().get(0).getModules().get(0));
        WebView view = activity.findViewById(R.id.weblink_webview);
        ShadowWebView web = shadowOf(view);
        TextView addressBar = activity.findViewById(R.id.weblink_address_bar);
        assertEquals("Example", activity.getSupportActionBar().getTitle());
        assertEquals("https://www.example.com/", web.getLastLoadedUrl());
        assertEquals("action Module loads {module.name=Example}", ShadowLog.getLogsForTag("Analytics").get(1).msg);
        int[] buttons = {R.id.weblink_refresh_button, R.id.weblink_back_button, R.id.weblink_forward_button, R.id.weblink_home_button};
        for (String url : new String[]{"https://www.example.com/", "https://next.example/"}) {
            web.pushEntryToHistory(url);
            web.getWebViewClient().onPageFinished(view, url);
            assertEquals(url, addressBar.getText().toString());
            addressBar.setText("https://typed.example/");
            for (int button : buttons) {
                activity.findViewById(button).performClick();
            }
        }
        assertEquals("https://www.example.com/", web.getLastLoadedUrl());
        web.getWebViewClient().onPageFinished(view, "https://www.example.com/");
        activity.findViewById(R.id.weblink_forward_button).performClick();
        assertEquals(1, web.getGoBackInvocations() * web.getGoForwardInvocations());
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
        activity = openWebLink(new Gson().fromJson("{'Title':'Doc','WebURL':'https://x.example/a.pdf'}", Module.class));
        view = activity.findViewById(R.id.weblink_webview);
        assertEquals("https://docs.google.com/viewer?url=https://x.example/a.pdf", shadowOf(view).getLastLoadedUrl());
    }
}
