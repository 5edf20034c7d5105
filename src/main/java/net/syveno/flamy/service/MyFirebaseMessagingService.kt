/*
 * Turns incoming Firebase Cloud Messaging data messages into challenge notifications or stored
 * subscription updates, and passes the messaging token to AppRepository. onMessageReceived
 * switches on the message's type field. Challenge types are parsed into a ChallengeNotification
 * and shown with a custom RemoteViews layout whose tap opens ChallengeActivity. Billing messages
 * are parsed, written to the subscription table and followed by a purchase refresh. The companion
 * holds the parts callable with any Context: channel creation, the draw notification and token
 * registration. On Android 8.0 and later the channels must exist before these notifications can
 * appear.
 */
package net.syveno.flamy.service

import android.app.NotificationChannel
import android.app.NotificationChannelGroup
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.support.annotation.Keep
import android.support.v4.app.NotificationCompat
import android.util.Log
import android.widget.RemoteViews
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import lib.log.ext.logDebug
import lib.log.ext.logError
import net.syveno.flamy.App
import net.syveno.flamy.R
import net.syveno.flamy.billing.Billing
import net.syveno.flamy.billing.Subscription
import net.syveno.flamy.data.Analytics
import net.syveno.flamy.data.AppRepository
import net.syveno.flamy.ui.activity.ChallengeActivity
import net.syveno.flamy.util.ResourceUtils

class MyFirebaseMessagingService : FirebaseMessagingService() {

    companion object NotificationHelper {

        /**
         * The challenge id travels as the "id" extra, and FLAG_ACTIVITY_CLEAR_TOP clears any
         * activities above an existing ChallengeActivity on the back stack.
         */
        private fun buildPendingIntent(parent: Context, challengeId: String): PendingIntent {
            // Opens the challenge on notification click
            val notificationIntent = Intent(parent, ChallengeActivity::class.java)
                .putExtra("id", challengeId)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

            // One request code per challenge, so each notification opens its own challenge;
            // FLAG_ONE_SHOT lets each PendingIntent fire only once.
            return PendingIntent.getActivity(parent, challengeId.hashCode(), notificationIntent, PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE)
        }

        /**
         * Creates one group and three channels on Android 8.0 and later; below that nothing is
         * created and NotificationCompat ignores the channel id. These ids must match the ids
         * given to each NotificationCompat.Builder in this file. Calling it again with the same
         * ids keeps the user's channel settings.
         */
        fun createNotificationChannels(context: Context) {
            val notificationManager =
                context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            // 'Challenge' notification channel
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

                notificationManager.createNotificationChannelGroup(NotificationChannelGroup(
                    "challenge_group",
                    context.getString(R.string.feature_title_challenge)))

                notificationManager.createNotificationChannel(
                    NotificationChannel(
                        "challenge_accepted",
                        context.getString(R.string.challenge_notification_channel_id),
                        NotificationManager.IMPORTANCE_HIGH
                    ).apply {
                        group = "challenge_group"
                    })

                notificationManager.createNotificationChannel(
                    NotificationChannel(
                        "challenge_give_up",
                        context.getString(R.string.challenge_give_up_notification_channel_id),
                        NotificationManager.IMPORTANCE_HIGH
                    ).apply {
                        group = "challenge_group"
                    })

                notificationManager.createNotificationChannel(
                    NotificationChannel(
                        "challenge_draw",
                        context.getString(R.string.notification_channel_challenge_drawn),
                        NotificationManager.IMPORTANCE_HIGH
                    ).apply {
                        group = "challenge_group"
                    })
            }
        }

        /**
         * Lives in the companion so a draw can be announced from any Context, not only from a
         * received message; it reuses the challenge-state layout and the per-challenge tap intent.
         */
        fun showChallengeDrawNotification(context: Context, challengeId: String) {
            val remoteViewsSmall = RemoteViews(context.packageName, R.layout.notification_challenge_state)
            remoteViewsSmall.setTextViewText(R.id.title, ResourceUtils.getString(R.string.challenge_notification_draw))

            // Intent on notification click
            val pendingIntent = buildPendingIntent(context, challengeId)

            val builder = NotificationCompat.Builder(context, "challenge_draw")
                .setSmallIcon(R.drawable.ic_challenge)
                .setContent(remoteViewsSmall)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // With the fixed id 95, a newer draw notification replaces one still showing, whatever
            // challenge it belongs to.
            notificationManager.notify(95, builder.build())
        }

        /** Creates the challenge channels and keeps this device's token on the patient. */
        fun registerToken(context: Context) {
            // Channel setup runs on every registration; repeating it leaves existing channels as
            // they are.
            createNotificationChannels(context)
            // The token can still be null here, and then nothing is sent; onNewToken passes the
            // token on once Firebase delivers it.
            FirebaseInstanceId.getInstance().token?.let { AppRepository.updateFCMToken(it) }
        }
    }

    /**
     * Runs for each incoming message; a missing or unknown type matches no branch and nothing
     * happens.
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {

        logDebug("receive remote: ${remoteMessage.data}")
        when(remoteMessage.data["type"]) {
            "challenge_accepted" ->
                showChallengeAcceptedNotification(parseChallengeNotification(remoteMessage.data))
            "challenge_give_up" ->
                showChallengeGiveUpNotification(parseChallengeNotification(remoteMessage.data))
            "billing" -> {
                // A billing message without currentStatus is ignored silently, while a null or
                // unparsable value is logged as an error and nothing is stored.
                if (remoteMessage.data.containsKey("currentStatus")) {
                    val currentStatus = remoteMessage.data["currentStatus"]
                    val result = currentStatus?.let { Subscription.SubscriptionParser.parse(it) }

                    if (result == null) {
                        logError("Invalid subscription data")
                    }
                    else {
                        Log.d("_billing", "" + result)
                        // The parsed subscription is stored in the billing table and the pro state read anew.
                        AppRepository.database.subscriptionStatusDao().add(result, true)
                        Billing.refreshPurchases()
                    }
                }
            }
        }
    }

    /**
     * All three keys must be present: a missing one makes its !! throw, and no notification is
     * shown.
     */
    private fun parseChallengeNotification(data: Map<String, String>) =
        ChallengeNotification(
            challengeId = data["challengeId"]!!,
            opponent = data["opponent"]!!,
            message = data["message"]!!)

    /**
     * Only challengeId is used beyond the debug log, to build the tap intent.
     */
    private fun showChallengeAcceptedNotification(data: ChallengeNotification) {
        logDebug("challengeAccepted -> data:$data")
        
        val remoteViewsSmall = RemoteViews(packageName, R.layout.notification_challenge_state)
        remoteViewsSmall.setTextViewText(R.id.title, ResourceUtils.getString(R.string.challenge_notification_accepted))

        // Intent on notification click
        val pendingIntent = buildPendingIntent(this, data.challengeId)

        val builder = NotificationCompat.Builder(this, "challenge_accepted")
            .setSmallIcon(R.drawable.ic_challenge)
            .setContent(remoteViewsSmall)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Id 98 is fixed, so a newer accepted notification replaces the previous one.
        notificationManager.notify(98, builder.build())
        Analytics.logChallengeNotificationOpened(2)
    }

    /**
     * Uses the won text and the app logo instead of the challenge icon, with id 99, so it can show
     * beside the accepted (98) and draw (95) notifications.
     */
    private fun showChallengeGiveUpNotification(data: ChallengeNotification) {
        logDebug("challengeGiveUp -> data:$data")

        val remoteViewsSmall = RemoteViews(packageName, R.layout.notification_challenge_state)
        remoteViewsSmall.setTextViewText(R.id.title, ResourceUtils.getString(R.string.challenge_notification_won))

        // Intent on notification click
        val pendingIntent = buildPendingIntent(this, data.challengeId)

        val builder = NotificationCompat.Builder(this, "challenge_give_up")
            .setSmallIcon(R.drawable.ic_logo)
            .setContent(remoteViewsSmall)
            .setAutoCancel(true)
            .setContentIntent(pendingIntent)
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.notify(99, builder.build())
    }

    /**
     * Firebase calls this when the token changes; a null token is skipped.
     */
    override fun onNewToken(token: String?) {
        token?.let {
            AppRepository.updateFCMToken(token)
        }
    }

    @Keep
    data class ChallengeNotification(
        val challengeId: String,
        val opponent: String,
        val message: String)
}
