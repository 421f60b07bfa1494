package com.solvanor.pdn.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Parcelable;
import android.text.Html;
import android.text.Spanned;
import android.webkit.WebView;
import android.widget.Toast;

import com.solvanor.pdn.R;
import com.solvanor.pdn.document.provider.SupportExternalFileProvider;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.dialog.impl.PdnErrorDialogFragment;
import com.solvanor.pdn.ui.widget.PdnWebViewClient;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Utility class that builds some intents for help
 */
public class IntentUtils
{
	private IntentUtils()
	{
	}

	/**
	 * Opens a web page with the given URL
	 *
	 * @param activity the activity
	 * @param url      the web page address
	 */
	public static void openUrl(final AbstractActivity activity, final String url)
	{
		// Without FLAG_ACTIVITY_NEW_TASK, an activity is needed to start this intent. If no app
		// handles the URL, startActivity throws ActivityNotFoundException, and nothing here
		// catches it.
		final Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setData(Uri.parse(url));
		activity.startActivity(intent);
	}

	public static void openUrl(final Context context, final String url)
	{
		final Intent intent = new Intent(Intent.ACTION_VIEW);
		// FLAG_ACTIVITY_NEW_TASK is required when the context is not an Activity, such as the
		// application context. Without it, startActivity throws.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setData(Uri.parse(url));
		context.startActivity(intent);
	}

	public static void createChooserWithoutMyApp(final AbstractActivity activity, final Intent chooserIntent, final String noAppErrorMessage)
	{
		// A negative request code means startActivityForResult delivers no result, so this acts
		// like a plain start. Errors go to a dialog.
		createChooserWithoutMyApp(activity, chooserIntent, noAppErrorMessage, -1, true);
	}

	public static void createChooserWithoutMyApp(final AbstractActivity activity, final Intent chooserIntent, final String noAppErrorMessage, final int requestCode,
			final boolean showErrorMessageInDialog)
	{
		// Lists every activity that can handle the intent, this app's own activities included.
		final List<ResolveInfo> resInfo = activity
				.getPackageManager()
				.queryIntentActivities(chooserIntent, 0);
		final List<Intent> targetedShareIntents = new ArrayList<>();
		if (resInfo != null)
		{
			// Create custom intent chooser
			for (final ResolveInfo resolveInfo : resInfo)
			{
				final String packageName = resolveInfo.activityInfo.packageName;
				// Exclude this application from chooser intent
				if (!packageName.equals(activity.getPackageName()))
				{
					// The copy keeps the action, data, type, flags and extras. setPackage then
					// pins the copy to that one app.
					final Intent targetedShareIntent = new Intent(chooserIntent);
					targetedShareIntent.setPackage(packageName);
					targetedShareIntents.add(targetedShareIntent);
				}
			}
		}
		// The list is also empty when this app is the only handler, so the error is shown in that
		// case too.
		if (!targetedShareIntents.isEmpty())
		{
			final String title = activity.getResources().getString(R.string.document_open_with_label);
			// The first intent becomes the chooser's main target. It is removed before the rest go
			// into EXTRA_INITIAL_INTENTS, so no app is listed twice.
			final Intent customIntentChooser = Intent.createChooser(targetedShareIntents.remove(0), title);
			customIntentChooser.putExtra(Intent.EXTRA_INITIAL_INTENTS,
					targetedShareIntents.toArray(new Parcelable[targetedShareIntents.size()]));
			customIntentChooser.putExtra("SHARING_CHOOSER_REQUEST_KEY", 100);
			// Open modified dialog
			activity.startActivityForResult(customIntentChooser, requestCode);
		}
		else
		{
			// No application to open the intent was found
			showError(activity, noAppErrorMessage, showErrorMessageInDialog);
		}
	}

	public static void showPdfIntent(AbstractActivity activity, Uri uri)
	{
		showFileIntent(activity, uri, "application/pdf");
	}

	public static void showFileIntent(AbstractActivity activity, Uri uri, String mimeType)
	{
		// Turns the file path into a content URI under the provider authority, so the viewer can
		// read it. The authority must match the one declared for that provider.
		final Uri contentUri = SupportExternalFileProvider.getUriForFile(activity.getApplicationContext(),
				"com.laposte.bnum.digipostepass.file_provider", new File(uri.getPath()));
		final Intent goToPdf = new Intent(Intent.ACTION_VIEW);
		goToPdf.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		// Grants the receiving app read access to contentUri.
		goToPdf.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		goToPdf.setDataAndType(contentUri, mimeType);
		final String errorMessage = activity.getString(R.string.document_open_with_no_app);
		createChooserWithoutMyApp(activity, goToPdf, errorMessage);
	}

	/**
	 * Open the PlayStore.
	 *
	 * @param activity the activity to use to launch the intent
	 */
	public static void launchMarketIntent(final AbstractActivity activity)
	{
		final Context context = activity.getApplicationContext();
		// The market scheme is handled by the store app. If no app handles it, the web page below
		// is used instead.
		final Uri uri = Uri.parse("market://details?id=" + context.getPackageName());
		final Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
		try
		{
			activity.startActivity(goToMarket);
		}
		catch (ActivityNotFoundException e)
		{
			// This fallback is not caught. If no app handles it either, ActivityNotFoundException
			// propagates.
			activity.startActivity(new Intent(Intent.ACTION_VIEW,
					Uri.parse(String.format("http://play.google.com/store/apps/details?id=%s",
							context.getPackageName()))));
		}
	}

	/**
	 * Open the PlayStore.
	 *
	 * @param activity the activity to use to launch the intent
	 * @param url      the market url
	 * @param webView  the web view where to put uri
	 * @return true if market is launched
	 */
	public static boolean launchMarketIntent(final Activity activity, final String url, final WebView webView)
	{
		final Intent goToMarket = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		try
		{
			activity.startActivity(goToMarket);
			return true;
		}
		catch (ActivityNotFoundException anf)
		{
			PdnLog.e(PdnWebViewClient.class.getSimpleName(), anf.getMessage(), anf);
			Uri uri = Uri.parse(url);
			webView.loadUrl("http://play.google.com/store/apps/" + uri.getHost() + "?" + uri.getQuery());
			return false;
		}
	}

	/**
	 * Creates an email sending intent.
	 *
	 * @param context Application context.
	 * @param link    Link to be included in the message content.
	 * @param subject Subject of the email.
	 * @return Email sending intent.
	 */
	public static Intent getEmailIntent(final Context context, final String link, final String subject)
	{
		// The message body is HTML formatted
		final Spanned messageBody = Html.fromHtml(context.getString(R.string.sharing_edit_message_mail_android, link));
		// ACTION_SENDTO with a bare "mailto:" limits the handlers to email apps. The single empty
		// recipient leaves the To field blank.
		final Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
		emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
		emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{""});
		emailIntent.putExtra(Intent.EXTRA_TEXT, messageBody);
		// NO_HISTORY keeps the mail app's activity out of the back stack once the user leaves it.
		emailIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		return emailIntent;
	}

	public static Intent getSMSIntent(final Context context, final String link)
	{
		final Intent sendIntent = new Intent(Intent.ACTION_VIEW);
		// SMS apps read the "sms_body" extra when opened with an sms: URI.
		sendIntent.putExtra("sms_body", context.getString(R.string.sharing_edit_message_sms_android, link));
		sendIntent.setData(Uri.parse("sms:"));
		sendIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
		return sendIntent;
	}

	/**
	 * Shows the message in an error dialog or in a long toast.
	 */
	private static void showError(final AbstractActivity activity, final String noAppErrorMessage, final boolean showErrorMessageInDialog)
	{
		if (showErrorMessageInDialog)
		{
			PdnErrorDialogFragment.show(activity, noAppErrorMessage);
		}
		else
		{
			Toast.makeText(activity, noAppErrorMessage, Toast.LENGTH_LONG).show();
		}
	}
}
