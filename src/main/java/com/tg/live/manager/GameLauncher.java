/*
 * Static helper that, given a game id, subscribes to a game-info list built from the user's name,
 * signed password and the id, then starts the first entry. An entry with a package name is
 * launched as an external app with Base64-encoded JSON launch data, or its APK URL is opened when
 * that app isn't installed. An entry without one has its URL extended with a key and an encrypted
 * user index, then opens in a viewer intent or in WebActivity depending on its mode. Nothing
 * happens when there is no user info or the list is empty.
 */
package com.tg.live.manager;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.tg.live.AppHolder;
import com.tg.live.crypto.CipherUtils;
import com.tg.live.crypto.SignHelper;
import com.tg.live.entity.GameInfo;
import com.tg.live.entity.GameIntent;
import com.tg.live.entity.UserInfo;
import com.tg.live.ui.activity.WebActivity;
import com.tg.live.util.DeviceInfo;

import b.a.d.r;

import java.util.List;

public class GameLauncher {

    public static void launchGame(FragmentActivity activity, int gameid) {
        UserInfo userInfo = AppHolder.getInstance().userInfo;
        // Without user info there is no name or password to add, so the launch is abandoned
        // silently.
        if (userInfo == null) {
            return;
        }

        r.a("/game/urlgo.aspx")
                .b()
                .a("user", userInfo.getUserName())
                .a("pwd", SignHelper.sign(userInfo.getPassword()))
                .a("gid", gameid)
                .b(GameInfo.class)
                .as(com.rxjava.rxlife.a_2.b(activity))
                .a(gameInfoList -> GameLauncher.onGameListLoaded(activity,gameInfoList), Throwable::printStackTrace);
    }

    private static void onGameListLoaded(FragmentActivity activity,List<GameInfo> gameInfoList) {
        // Only the first entry is used; a null or empty list does nothing.
        if (gameInfoList == null || gameInfoList.isEmpty()) {
            return;
        }
        startGame(activity,gameInfoList.get(0));
    }

    private static void startGame(Activity activity, GameInfo item) {
        AppHolder application = (AppHolder) activity.getApplication();
        // A non-empty package name selects the external-app path; otherwise the entry is handled
        // as a URL.
        if (item.getPackageName() != null && item.getPackageName().length() > 0) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(item.getPackageName(), item.getActivity()));
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            Bundle bundle = new Bundle();
            // The package's background processes are killed before the intent is started.
            String packageName = item.getPackageName();
            ((ActivityManager) activity
                    .getApplicationContext()
                    .getSystemService(Context.ACTIVITY_SERVICE)).killBackgroundProcesses(packageName);

            GameIntent gameIntent = new GameIntent();
            gameIntent.setAppId(item.getGameId());
            gameIntent.setUserIdx(application.getUserIdx());
            gameIntent.setPassword(application.getPassword());
            gameIntent.setSource("9158");
            Gson gson = new Gson();
            // Launch data is the GameIntent as JSON, Base64-encoded with DEFAULT flags, which
            // insert line breaks, and stored under the key "sourcedata".
            bundle.putString("sourcedata", new String(Base64.encode(gson.toJson(gameIntent).getBytes(), Base64.DEFAULT)));

            intent.putExtras(bundle);
            // If the package isn't installed, the prepared intent is discarded and the APK URL is
            // opened with ACTION_VIEW instead.
            if (DeviceInfo.isAppInstalled(activity, item.getPackageName()))
                activity.startActivity(intent);
            else {
                Intent intent2 = new Intent();
                intent2.setAction(Intent.ACTION_VIEW);
                intent2.setData(Uri.parse(item.getApkUrl()));
                activity.startActivity(intent2);
            }
        } else {
            String str = item.getUrl();
            String useridx = CipherUtils.encrypt("idx&game", String.valueOf(application.getUserIdx()));
            // The key and encrypted index are joined with "&" when the URL already has a query,
            // otherwise with "?". For example, "a/b?x=1" becomes "a/b?x=1&key=K&useridx=E", and
            // "a/b" becomes "a/b?key=K&useridx=E".
            if (str.contains("?")) {
                str = str + "&key=" + item.getKey() + "&useridx=" + useridx;
            } else {
                str = str + "?key=" + item.getKey() + "&useridx=" + useridx;
            }
            Intent intent;
            // Mode 0 opens the URL through ACTION_VIEW. Any other mode opens WebActivity with
            // orientation set to mode minus one, so mode 2 passes 1.
            if (item.getMode() == 0) {
                Uri uri = Uri.parse(str);
                intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(uri);
            } else {
                intent = new Intent(activity, WebActivity.class);
                intent.putExtra("web_type", "web_ad");
                intent.putExtra("web_title", item.getName());
                intent.putExtra("web_url", str);
                intent.putExtra("web_orientation", item.getMode() - 1);
            }
            activity.startActivity(intent);
        }
    }
}
