package standin;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * STAND-IN for the screens of the sign-in services (Facebook, Google) and of Google Play's
 * billing, which this project cannot have. The service that starts it has already decided the
 * answer and put it in the intent; this screen hands it back at once as its activity result.
 */
public class AnswerActivity extends Activity {
	public static final String RESULT = "standin_result_code";
	/** The last sign-in token each service gave each account, by "service:account". */
	private static final Map<String, String> tokens = new HashMap<String, String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(getIntent().getIntExtra(RESULT, RESULT_CANCELED), getIntent());
		finish();
	}

	/** The id of the account this device is signed in with at a service, made once. */
	public static String deviceAccount(Context context, String service) {
		SharedPreferences prefs = context.getSharedPreferences("standin_accounts", MODE_PRIVATE);
		String id = prefs.getString(service, null);
		if (id == null) {
			id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
			prefs.edit().putString(service, id).apply();
		}
		return id;
	}

	/** A new sign-in token of the service ("fb", "google") for the account; older ones end. */
	public static synchronized String newToken(String service, String account) {
		String token = UUID.randomUUID().toString();
		tokens.put(service + ":" + account, token);
		return token;
	}

	/** The service's answer when the SDK's server asks whether it gave the account this token. */
	public static synchronized boolean isToken(String service, String account, String token) {
		return token != null && token.equals(tokens.get(service + ":" + account));
	}
}
