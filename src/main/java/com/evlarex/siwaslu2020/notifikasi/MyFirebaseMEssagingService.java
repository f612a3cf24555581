/*
 * Turns each incoming push message into a system notification and a stored Notif row.
 * onMessageReceived picks a title and body, and clears the login flag when the title is "Logout".
 * It then calls sendMyNotification on Android O and later, or sendNotification on older versions,
 * and finally saves the title, body and current time through SQLiteHelper. Both notification
 * methods check the stored user id, the login flag and the local user table to decide whether a
 * tap opens MainActivity or a login screen. posttitle and postmsg are static, so other classes see
 * the text of the most recent message.
 */
package com.evlarex.siwaslu2020.notifikasi;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.evlarex.siwaslu2020.LoginRegisterActivity;
import com.evlarex.siwaslu2020.MainActivity;
import com.evlarex.siwaslu2020.R;
import com.evlarex.siwaslu2020.login.LoginActivity;
import com.evlarex.siwaslu2020.model.Notif;
import com.evlarex.siwaslu2020.sqlite.SQLiteHelper;
import com.evlarex.siwaslu2020.utilities.Utils;

import java.util.Random;

public class MyFirebaseMEssagingService extends FirebaseMessagingService {

    private static final String TAG = "FCM Service";
    /**
     * Each handled message overwrites these; they stay "" until the first message arrives.
     */
    public static String posttitle = "";
    public static String postmsg = "";

    NotificationManager notificationManager;
    SharedPreferences pref;

    /**
     * Keeps the decrypted user id from the last call that found one in preferences, because the
     * field is not reset between calls.
     */
    String id = "";
    private boolean isLogin;
    SQLiteHelper sqldb;

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        pref = getSharedPreferences(getString(R.string.preference_file_key), MODE_PRIVATE);
        sqldb = new SQLiteHelper(this);
        String msg = remoteMessage.getData().get("my_custom_key");
        // A notification payload takes priority, and data keys are read only when there is none.
        // If the data lacks either key, nothing is shown or stored.
        if (remoteMessage.getNotification() != null) {

            posttitle = remoteMessage.getNotification().getTitle() != null ? remoteMessage.getNotification().getTitle() : "";
            postmsg = remoteMessage.getNotification().getBody() != null ? remoteMessage.getNotification().getBody() : "";

        } else {
            if (remoteMessage.getData().containsKey("post_msg") && remoteMessage.getData().containsKey("post_title")) {

                posttitle = remoteMessage.getData().get("post_title").toString();
                postmsg = remoteMessage.getData().get("post_msg").toString();
                // The match is exact and case-sensitive. For a data message titled "Logout", the
                // flag is cleared here, so the check below sends the tap to a login screen, and
                // the message is still shown and stored.
                if(posttitle.equals("Logout")){
                    SharedPreferences.Editor editor=pref.edit();
                    // The key is stored under the transformed name from Utils.encryption, the same
                    // transformed key both notification methods read, so the transformation must
                    // stay identical on both sides.
                    editor.putBoolean(Utils.encryption("isLogin"),false);
                    // commit writes synchronously, so the cleared flag is already in place when
                    // the notification methods read it a few lines later.
                    editor.commit();
                }
            } else {
                // Leaving here skips the topic subscription, the notification and the database
                // insert alike.
                return;
            }
        }

        FirebaseMessaging.getInstance().subscribeToTopic("siwaslu2020");
        // The O-and-later path registers a notification channel, which newer Android versions need
        // before a notification can be shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            sendMyNotification(posttitle, postmsg);
        } else {
            sendNotification(posttitle, postmsg);
        }

        // The row is stored after the notification is posted, using the same title and body that
        // were displayed.
        String waktu = Utils.getCurrentTimeUsingDate();

        Notif notif = new Notif(posttitle, postmsg, waktu);
        sqldb.addNotif(notif);
    }

    /**
     * Builds a notification for pre-O devices, and a tap on it opens MainActivity when the user
     * counts as logged in and LoginActivity otherwise.
     */
    private void sendNotification(String posttitle, String postmsg) {

        String encrypt_id = pref.getString("user_id", "");
        if (!encrypt_id.equals("")) {
            id = Utils.decryption(encrypt_id);
        }
        String encrypt_is = Utils.encryption("isLogin");
        isLogin = pref.getBoolean(encrypt_is, false);
        if (!encrypt_id.equals("")) {
            // A stored flag is overridden when the user id has no row in the local user table. For
            // example, if the flag is true but PengunaById returns an empty list, the tap goes to
            // LoginActivity.
            if (sqldb.PengunaById(id).size() == 0) {
                isLogin = false;
            }

        }

        Intent intent = null;

        PendingIntent pendingIntent;
        if (isLogin) {
            // The value 2 is both set on the static field and sent as an extra, so MainActivity
            // can read it either way.
            MainActivity.setselectfrag = 2;
            intent = new Intent(this, MainActivity.class);
            intent.putExtra("setselectfrag", MainActivity.setselectfrag);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // A random request code keeps each PendingIntent distinct instead of reusing an
            // earlier one with a matching intent. FLAG_ONE_SHOT lets it fire only once.
            pendingIntent = PendingIntent.getActivity(this, new Random().nextInt(), intent,

                    PendingIntent.FLAG_ONE_SHOT);

        } else {
            intent = new Intent(this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            pendingIntent = PendingIntent.getActivity(this, new Random().nextInt(), intent,

                    PendingIntent.FLAG_ONE_SHOT);
        }
        Random random = new Random();
        // A random id gives every message its own entry in the shade rather than replacing the
        // previous one.
        int m = random.nextInt();
        Bitmap icon = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_stat_bawaslu);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_stat_bawaslu)
                .setLargeIcon(icon)
                .setContentText(postmsg)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
                .setContentTitle(posttitle)
                .setTicker(posttitle)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(postmsg))
                .setPriority(Notification.PRIORITY_MAX)
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
                .setVibrate(new long[]{1, 1, 1})
                .setDefaults(Notification.DEFAULT_ALL);

        notificationManager = (NotificationManager)

                getSystemService(Context.NOTIFICATION_SERVICE);

        notificationManager.notify(m, notificationBuilder.build());

    }

    /**
     * Same login check as sendNotification, but a logged-out tap opens LoginRegisterActivity, and
     * the notification is posted on the "my_notification" channel.
     */
    @RequiresApi(api = Build.VERSION_CODES.O)
    private void sendMyNotification(String posttitle, String postmsg) {
        NotificationManager notif = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        String encrypt_id = pref.getString("user_id", "");
        if (!encrypt_id.equals("")) {
            id = Utils.decryption(encrypt_id);
        }
        String encrypt_is = Utils.encryption("isLogin");
        isLogin = pref.getBoolean(encrypt_is, false);
        if (!encrypt_id.equals("")) {
            if (sqldb.PengunaById(id).size() == 0) {
                isLogin = false;
            }

        }
        Intent intent = null;
        PendingIntent pendingIntent;
        if (isLogin) {
            MainActivity.setselectfrag = 2;
            intent = new Intent(this, MainActivity.class);
            intent.putExtra("setselectfrag", MainActivity.setselectfrag);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            pendingIntent = PendingIntent.getActivity(this, new Random().nextInt(), intent,

                    PendingIntent.FLAG_ONE_SHOT);

        } else {
            intent = new Intent(this, LoginRegisterActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            pendingIntent = PendingIntent.getActivity(this, new Random().nextInt(), intent,

                    PendingIntent.FLAG_ONE_SHOT);
        }
        Random random = new Random();
        int m = random.nextInt();
        Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            // Creating a channel whose id already exists updates its name and description, so the
            // channel label follows the latest message title.
            NotificationChannel notificationChannel = new

                    NotificationChannel("my_notification", posttitle, NotificationManager.IMPORTANCE_MAX);

            notificationChannel.setDescription(postmsg);
            notificationChannel.setName(posttitle);
            notif.createNotificationChannel(notificationChannel);
        }

        NotificationCompat.Builder builder = new

                NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.ic_stat_bawaslu)
                .setLargeIcon(BitmapFactory.decodeResource(getResources(), R.drawable.ic_stat_bawaslu))
                .setContentTitle(posttitle)
                .setContentText(postmsg)
                .setAutoCancel(true)
                .setSound(alarmSound)
                .setContentIntent(pendingIntent)
                .setDefaults(Notification.DEFAULT_ALL)
                .setPriority(5)
                .setOnlyAlertOnce(true)
                .setChannelId("my_notification")
                .setColor(Color.parseColor("#3F5996"));

        // The random id m keeps earlier notifications from being replaced.
        notif.notify(m, builder.build());

    }

}
