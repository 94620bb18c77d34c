/*
 * Answers whether the device can reach the internet, in two stages. isNetworkAvailable first asks
 * ConnectivityManager for an active, connected network. Only then does it call
 * isInternetAvailable, which resolves a host name on a one-thread executor and waits at most
 * FB_INTERNET_TIMEOUT milliseconds for the answer. A disabled check flag skips both stages and
 * reports true.
 */
package ma.solverel.modules.utils;

import android.content.Context;
import android.net.ConnectivityManager;

import java.net.InetAddress;
import java.util.Date;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import ma.solverel.modules.config.NortarenConfig;
import ma.solverel.modules.online.FBMatchConst;

public class NetworkUtil {

    /**
     * Blocks the caller until the lookup returns or the timeout passes; a failed lookup, a timeout
     * or an interruption all yield false.
     */
    private static boolean isInternetAvailable() {
        final Date startTime = new Date();
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {

            Future<InetAddress> future = executor.submit(new Callable<InetAddress>() {
            @Override
            public InetAddress call() {
                try {
                    InetAddress address = InetAddress.getByName("google.com");
                    NortarenConfig.log("MatchMaker.Matcher", "ipAddr=" + address);
                    NortarenConfig.log("MatchMaker.Matcher", "Time OK =" + (new Date().getTime() - startTime.getTime()));
                    return address; // connected
                } catch (Exception e) {
                    return null;
                }
            }
            });
            // A timeout raises TimeoutException here, and the catch below turns it into false
            // while the lookup may still be running.
            InetAddress ipAddr = future.get(FBMatchConst.FB_INTERNET_TIMEOUT, TimeUnit.MILLISECONDS);
            future.cancel(true);

            NortarenConfig.log("MatchMaker.Matcher", "isInternetAvailable true=" + FBMatchConst.FB_INTERNET_TIMEOUT);
            // A failed lookup makes the task return null, which gives false here.
            return ipAddr != null && !ipAddr.equals("");
        } catch (Exception e) {
            NortarenConfig.log("MatchMaker.Matcher", "isInternetAvailable false=" + FBMatchConst.FB_INTERNET_TIMEOUT);
            NortarenConfig.log("MatchMaker.Matcher", "Time NO OK =" + (new Date().getTime() - startTime.getTime()));
            return false;
        } finally {
            // The worker thread ends once a lookup still running after a timeout finishes.
            executor.shutdown();
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        // With the check disabled, true is returned without touching the context.
        if(!FBMatchConst.FB_INTERNET_CHECK_ENABLE)
            return true;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        boolean isNetworkAvailable = cm.getActiveNetworkInfo() != null && cm
                .getActiveNetworkInfo().isConnected();
        // Only a connected network pays for the timed lookup.
        if(isNetworkAvailable)
            return isInternetAvailable();
        else
            return false;
    }

}
