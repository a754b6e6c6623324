// Stand-in for the phone's credential service: Android's system service "credential" that
// android.credentials.CredentialManager (and so androidx.credentials on API 34+) calls, with the
// Google account provider behind it; sign-in services are not rebuilt here. It keeps the Google
// accounts put on the phone (the start runner's `google EMAIL` step, a test) and answers a request
// for a Google ID token, on the caller's callback as the framework does, with a Google ID-token
// credential for the phone's first account (as if the user picked it in the account sheet),
// packed by the googleid library's own GoogleIdTokenCredential. Its ID token is a JWT whose claims
// carry the account's email and a subject stable for that account, issued for the server client id
// the app asked with; it is signed with this stand-in's own key, which nobody here checks. With no
// Google account on the phone it answers the framework's "no credential" error.
package stubs.google;

import android.credentials.Credential;
import android.credentials.CredentialOption;
import android.credentials.GetCredentialException;
import android.credentials.GetCredentialRequest;
import android.credentials.GetCredentialResponse;
import android.credentials.ICredentialManager;
import android.credentials.IGetCredentialCallback;
import android.os.ICancellationSignal;
import android.os.RemoteException;
import com.google.android.libraries.identity.googleid.GetGoogleIdOption;
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential;
import com.google.gson.JsonObject;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class PhoneCredentialService extends ICredentialManager.Default {
    private static final List<String> accounts = new CopyOnWriteArrayList<>();
    private static final byte[] KEY = "phone-credential-stand-in".getBytes(StandardCharsets.UTF_8);

    /** A Google account is added on the phone (as in its settings' Accounts). */
    public static void addAccount(String email) {
        if (!accounts.contains(email)) accounts.add(email);
    }

    @Override
    public ICancellationSignal executeGetCredential(GetCredentialRequest request, IGetCredentialCallback callback,
            String callingPackage) throws RemoteException {
        for (CredentialOption option : request.getCredentialOptions()) {
            if (accounts.isEmpty() || !GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL.equals(option.getType())) continue;
            GetGoogleIdOption asked = GetGoogleIdOption.createFrom(option.getCredentialRetrievalData());
            String email = accounts.get(0);
            String name = email.substring(0, email.indexOf('@') < 0 ? email.length() : email.indexOf('@'));
            GoogleIdTokenCredential google = new GoogleIdTokenCredential.Builder().setId(email).setDisplayName(name)
                    .setIdToken(idToken(email, name, asked.getServerClientId(), asked.getNonce())).build();
            callback.onResponse(new GetCredentialResponse(new Credential(google.getType(), google.getData())));
            return null;
        }
        callback.onError(GetCredentialException.TYPE_NO_CREDENTIAL, "No credentials available");
        return null;
    }

    /** The account's ID token: header, claims and signature, each base64url, joined by dots. */
    private static String idToken(String email, String name, String audience, String nonce) {
        try {
            long now = System.currentTimeMillis() / 1000;
            JsonObject claims = new JsonObject();
            claims.addProperty("iss", "https://accounts.google.com");
            claims.addProperty("aud", audience);
            claims.addProperty("sub", new BigInteger(1, MessageDigest.getInstance("SHA-256")
                    .digest(email.toLowerCase(Locale.ROOT).getBytes(StandardCharsets.UTF_8))).toString().substring(0, 21));
            claims.addProperty("email", email);
            claims.addProperty("email_verified", true);
            claims.addProperty("name", name);
            claims.addProperty("iat", now);
            claims.addProperty("exp", now + 3600);
            if (nonce != null) claims.addProperty("nonce", nonce);
            Base64.Encoder b64 = Base64.getUrlEncoder().withoutPadding();
            String signed = b64.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8)) + "."
                    + b64.encodeToString(claims.toString().getBytes(StandardCharsets.UTF_8));
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(KEY, "HmacSHA256"));
            return signed + "." + b64.encodeToString(mac.doFinal(signed.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
