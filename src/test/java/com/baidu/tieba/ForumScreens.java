package com.baidu.tieba;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.baidu.tbadk.AppRuntime;
import com.baidu.tbadk.core.data.AccountData;
import com.baidu.tbadk.core.util.NetWork;
import com.baidu.tbadk.core.util.StringUtil;
import com.baidu.tieba.frs.FrsActivity;
import com.baidu.tieba.frs.FrsFragment;
import com.baidu.tieba.pb.main.PbFragment;
import com.baidu.tiebasdk.TiebaSDK;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.vellalia.TestServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Test support for the forum: accounts and threads made through the forum API, the forum opened as the app opens it. */
public final class ForumScreens {

    private ForumScreens() {
    }

    /** Posts a form to the forum API as the SDK does, with the session of the account (or none). */
    public static JsonObject call(String path, AccountData as, String... params) {
        NetWork net = new NetWork(NetWork.url(path));
        for (int i = 0; i < params.length; i += 2) {
            net.addPostData(params[i], params[i + 1]);
        }
        net.getContext().getRequest().appendCommonParams = false;
        if (as != null) {
            net.addPostData("BDUSS", as.getBDUSS());
        }
        return new Gson().fromJson(net.postNetData(), JsonObject.class);
    }

    /** A new app account, logged in to the forum through c/s/login (not made the SDK's account). */
    public static AccountData account(String phone, String name) {
        TestServer.get().createUser(phone, "secret", name);
        JsonObject user = call("c/s/login", null, "un", phone,
                "passwd", StringUtil.md5("secret".getBytes()), "isphone", "0").getAsJsonObject("user");
        AccountData data = new AccountData();
        data.setAccount(user.get("name").getAsString());
        data.setID(user.get("id").getAsString());
        data.setBDUSS(user.get("BDUSS").getAsString());
        return data;
    }

    /** Makes the account the one the forum SDK is signed in with. */
    public static AccountData signIn(AccountData data) {
        AppRuntime.getInstance().init(RuntimeEnvironment.getApplication());
        AppRuntime.setCurrentAccount(data, RuntimeEnvironment.getApplication());
        AppRuntime.getInstance().setLoggedIn(data != null);
        return data;
    }

    /** The account posts a thread in the forum; returns its id. */
    public static String postThread(AccountData as, String forum, String title, String content) {
        return call("c/c/thread/add", as, "kw", forum, "title", title, "content", content).get("tid").getAsString();
    }

    /** Opens the forum the way the app does (TiebaSDK.openBar) and builds the started page. */
    public static FrsActivity open(String forum) {
        TestServer.get();
        TiebaSDK.init(RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TiebaSDK.openBar(host, forum);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(FrsActivity.class, intent).setup().get();
    }

    /** A small picture file on disk, as the gallery would hand over. */
    public static java.io.File picture(String name) {
        try {
            java.io.File file = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), name + ".png");
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(120, 90, java.awt.image.BufferedImage.TYPE_INT_RGB);
            image.setRGB(3, 3, 0xFF3366);
            javax.imageio.ImageIO.write(image, "png", file);
            return file;
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the thread at the position of the forum page's list, as a tap on it does. */
    public static PbFragment openThread(FrsActivity activity, int position) {
        ListView list = (ListView) view(page(activity, FrsFragment.class), "frs_list");
        TestServer.waitUntil("threads", () -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
        TestServer.waitUntil("thread page", () -> page(activity, PbFragment.class) != null);
        return page(activity, PbFragment.class);
    }

    /** The row the list shows for the position, after laying the list out. */
    public static View row(ListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    /** The page that shows now: the last added fragment that is not hidden. */
    public static <F extends Fragment> F page(FragmentActivity activity, Class<F> type) {
        Fragment found = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f != null && f.isAdded() && !f.isHidden()) {
                found = f;
            }
        }
        return type.isInstance(found) ? type.cast(found) : null;
    }

    /** The text view under root showing exactly this text (title bar buttons have no ids). */
    public static android.widget.TextView text(View root, String text) {
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return (android.widget.TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                android.widget.TextView found = text(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A view of the page, looked up by name as the SDK does. */
    public static View view(Fragment page, String name) {
        return page.getView().findViewById(TiebaSDK.getResIdByName(page.getActivity(), name));
    }
}
