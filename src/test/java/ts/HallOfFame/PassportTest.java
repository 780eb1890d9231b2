/*
 * Exercises the passport screen that lists accounts, the AccountDetail form, and the PassportUtils
 * encoding that stores accounts in the passport file. Accounts reach the list either from the
 * profile preferences or from the file, where each account is one Stamp string and several are
 * joined with '|'. Tests write that file directly, build Passport activities and read the row
 * titles back. In these tests pausing a Passport is what writes the file, so a test pauses before
 * reading the file or before building a new Passport that must see a change. In every test the
 * list starts with the two fixed rows, New Account and Import a Passport, followed by one row per
 * account.
 */
package ts.HallOfFame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import ts.Host;
import ts.HallOfFame.data.AccountDetailHandler;
import ts.HallOfFame.mt.PassportUtils;
import ts.HallOfFame.mt.PassportUtils.PassportData;
import ts.PhotoSpy.R;

@RunWith(RobolectricTestRunner.class)
public class PassportTest {

	@Before
	public void setUp() {
		Hof.setUp();
	}

	/**
	 * Inflates each row through the adapter instead of reading the laid-out children, so rows that
	 * are off screen are still counted.
	 */
	private static List<String> rows(Passport passport) {
		ListView list = passport.getListView();
		ListAdapter adapter = list.getAdapter();
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < adapter.getCount(); i++) {
			titles.add(((TextView) adapter.getView(i, null, list).findViewById(R.id.itemTitle)).getText().toString());
		}
		return titles;
	}

	private static Intent click(Passport passport, int position) {
		ListView list = passport.getListView();
		// Passes the laid-out child as the view and the adapter's own id, as a real tap would.
		list.performItemClick(list.getChildAt(position), position, list.getAdapter().getItemId(position));
		return shadowOf(passport).getNextStartedActivity();
	}

	/** Long-presses the row and picks the context menu entry (0 details, 1 delete, 2 default). */
	private static void contextMenu(Passport passport, int position, int entry) {
		ListView list = passport.getListView();
		// A long press opens the context menu, which Robolectric shows as an alert dialog. The
		// entry is the index of the item clicked in that dialog.
		list.showContextMenuForChild(list.getChildAt(position));
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(entry);
	}

	private static AccountDetail register(Intent start, String nickname) {
		// Starts the form with the given intent, types the nickname and presses update, which
		// sends the registration. The outcome is read afterwards through message.
		AccountDetail detail = Robolectric.buildActivity(AccountDetail.class, start).setup().get();
		((TextView) detail.findViewById(R.id.acctNickname)).setText(nickname);
		detail.findViewById(R.id.btnUpdate).performClick();
		return detail;
	}

	private static String message(AccountDetail detail) {
		TextView msg = detail.findViewById(R.id.acctMsg);
		// The message view only becomes visible once the service has answered, so the test waits
		// for it.
		Host.waitFor(() -> msg.getVisibility() == View.VISIBLE);
		return msg.getText().toString();
	}

	@Test
	public void newAccountIsRegisteredAndComesBackFromTheFile() {
		ActivityController<Passport> first = Robolectric.buildActivity(Passport.class).setup();
		// A fresh passport with no file and no profile shows only the two fixed rows.
		assertEquals(List.of("New Account", "Import a Passport"), rows(first.get()));
		Intent next = click(first.get(), 0);
		assertEquals(AccountDetail.class.getName(), next.getComponent().getClassName());

		AccountDetail detail = register(next, "Spyder");
		assertEquals("Your account has been saved.", message(detail));
		SharedPreferences profile = detail.getSharedPreferences(Passport.PROFILE_NAME, 0);
		assertEquals("Spyder", profile.getString(Passport.KEY_NICKNAME, ""));
		assertTrue(profile.getLong(Passport.KEY_ID, 0) > 0);

		// Pausing the first Passport saves the new account into the file. Clearing the preferences
		// afterwards proves that the new Passport's third row comes from the file alone.
		first.pause().resume().pause();
		profile.edit().clear().commit();
		Passport again = Robolectric.buildActivity(Passport.class).setup().get();
		assertEquals(List.of("New Account", "Import a Passport", "Spyder"), rows(again));
	}

	@Test
	public void accountsCanBeMadeDefaultShownAndDeleted() throws Exception {
		Hof.passportFile().getParentFile().mkdirs();
		// Two stamped accounts joined with '|', the way the file stores several accounts.
		Files.writeString(Hof.passportFile().toPath(), PassportUtils.Stamp(new PassportData(7, "Ghost", "g@x.example"))
				+ "|" + PassportUtils.Stamp(new PassportData(9, "Shadow", "")));
		ActivityController<Passport> c = Robolectric.buildActivity(Passport.class).setup();
		Passport passport = c.get();
		assertEquals(List.of("New Account", "Import a Passport", "Ghost", "Shadow"), rows(passport));

		// Row 2 is the first account, because rows 0 and 1 are fixed. Clicking it makes that
		// account the default by writing its nickname and id into the profile preferences.
		click(passport, 2);
		SharedPreferences profile = passport.getSharedPreferences(Passport.PROFILE_NAME, 0);
		assertEquals("Ghost", profile.getString(Passport.KEY_NICKNAME, ""));
		assertEquals(7, profile.getLong(Passport.KEY_ID, 0));

		// Entry 0 (details) opens AccountDetail with the chosen account's nickname and id as
		// extras.
		contextMenu(passport, 3, 0);
		Intent details = shadowOf(passport).getNextStartedActivity();
		assertEquals(AccountDetail.class.getName(), details.getComponent().getClassName());
		assertEquals("Shadow", details.getStringExtra(Passport.KEY_NICKNAME));
		assertEquals(9, details.getLongExtra(Passport.KEY_ID, 0));

		// Entry 1 asks for confirmation first. The positive button deletes the account, and the
		// main looper must be idled before the list shows the change.
		contextMenu(passport, 3, 1);
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Delete Account: Shadow?", shadowOf(ask).getMessage().toString());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of("New Account", "Import a Passport", "Ghost"), rows(passport));

		c.pause();
		// The pause just before this line wrote the remaining account, so the file now decodes to
		// the first account, including its email.
		PassportData kept = PassportUtils.getUserData(Files.readString(Hof.passportFile().toPath()));
		assertEquals("Ghost g@x.example", kept.getUserName() + " " + kept.getEmail());

		c.resume();
		shadowOf(Looper.getMainLooper()).idle();
		// Deleting the default account also clears its nickname from the profile. After a pause
		// and resume, only the fixed rows are left.
		contextMenu(passport, 2, 1);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		c.pause().resume();
		assertEquals(List.of("New Account", "Import a Passport"), rows(passport));
		assertEquals("", profile.getString(Passport.KEY_NICKNAME, ""));
	}

	@Test
	public void aPassportOfManyAccountsKeepsThemAll() throws Exception {
		StringBuilder file = new StringBuilder(PassportUtils.Stamp(new PassportData(1, "Agent1", "")));
		// Twelve accounts give 14 rows with the fixed ones. The second Passport, built after the
		// pause, must read all twelve back from the file.
		for (int i = 2; i <= 12; i++) file.append("|").append(PassportUtils.Stamp(new PassportData(i, "Agent" + i, "")));
		Hof.passportFile().getParentFile().mkdirs();
		Files.writeString(Hof.passportFile().toPath(), file);
		ActivityController<Passport> c = Robolectric.buildActivity(Passport.class).setup();
		assertEquals(14, rows(c.get()).size());
		c.pause();
		assertEquals(14, rows(Robolectric.buildActivity(Passport.class).setup().get()).size());
	}

	@Test
	public void importWritesTheFileAndHelpShowsInHOFPage() throws Exception {
		Hof.passportFile().getParentFile().mkdirs();
		Files.writeString(Hof.passportFile().toPath(), PassportUtils.Stamp(new PassportData(7, "Ghost", "")));
		Passport importing = Robolectric.buildActivity(Passport.class,
				new Intent(Intent.ACTION_VIEW, Uri.parse("photospy://passport?action=import"))).setup().get();
		assertEquals("Ghost", PassportUtils.getUserData(Files.readString(Hof.passportFile().toPath())).getUserName());
		assertTrue(importing.isFinishing());
		Intent done = shadowOf(importing).getNextStartedActivity();
		HOFPage page = Robolectric.buildActivity(HOFPage.class, done).setup().get();
		assertEquals("Your passport has been imported.", ((TextView) page.findViewById(R.id.helpText)).getText().toString());

		Passport passport = Robolectric.buildActivity(Passport.class).setup().get();
		// Clicking the import row does not import anything. It opens HOFPage showing the import
		// help text.
		Intent help = click(passport, 1);
		assertEquals(HOFPage.class.getName(), help.getComponent().getClassName());
		assertEquals(passport.getString(R.string.hof_passport_import_msg), help.getStringExtra(HOFPage.KEY_HELP_TEXT));
	}

	@Test
	public void nicknameMustBeFourToTwelveAndFreeToBeSaved() throws Exception {
		Hof.signIn("Spyder");
		// Id 0 marks a new account. A 3-character and a 13-character nickname are rejected locally
		// before any request is made, which the empty remote message confirms.
		Intent fresh = new Intent().putExtra(AccountDetail.KEY_ID, 0L);
		for (String wrong : new String[] {"Spy", "Spy5678901234"}) {
			AccountDetail detail = register(fresh, wrong);
			assertEquals("Nicknames must be 4 to 12 characters long.", message(detail));
			assertEquals("", ((TextView) detail.findViewById(R.id.remoteContentMsg)).getText().toString());
		}
		// A taken nickname is refused by the service both for a new account and when renaming
		// another signed-in account.
		assertEquals("That nickname is taken. Please choose another.", message(register(fresh, "Spyder")));
		AccountDetail renamed = register(new Intent().putExtra(AccountDetail.KEY_ID, Hof.signIn("Ann1")), "Spyder");
		assertEquals("That nickname is taken. Please choose another.", message(renamed));
		renamed.findViewById(R.id.btnClose).performClick();
		// Close returns RESULT_OK_CODE even after a refused save.
		assertEquals(AccountDetail.RESULT_OK_CODE, shadowOf(renamed).getResultCode());
		// The limits are inclusive: 4 and 12 characters are both accepted.
		assertEquals("Your account has been saved.", message(register(fresh, "Spy4")));
		assertEquals("Your account has been saved.", message(register(fresh, "Spy456789012")));

		// Feeds a response with Code -2 straight into the form's handler and then fires its
		// fetch-complete callback, showing how that code is turned into a message.
		AccountDetail detail = Robolectric.buildActivity(AccountDetail.class).setup().get();
		detail.mDetailHandler = new AccountDetailHandler();
		detail.mRemoteBlock.processResponse(new java.io.ByteArrayInputStream("<r><Code>-2</Code></r>".getBytes()), detail.mDetailHandler, null);
		detail.fetchCompleteEvent.onFetchComplete(true, "");
		assertEquals("Please choose another nickname.", ((TextView) detail.findViewById(R.id.acctMsg)).getText().toString());
	}

	@Test
	public void stampedAccountsReadBack() {
		// Checks a round trip over 60 ids, with the email alternating between empty and set.
		for (int i = 0; i < 60; i++) {
			PassportData back = PassportUtils.getUserData(PassportUtils.Stamp(new PassportData(1234 + i, "Agent" + i, i % 2 == 0 ? "" : "a@b.example")));
			assertEquals(1234 + i, back.getId());
			assertEquals("Agent" + i, back.getUserName());
			assertEquals(i % 2 == 0 ? "" : "a@b.example", back.getEmail());
		}
		String pilot = PassportUtils.Stamp(new PassportData(12, "AcePilot", ""));
		// A single stamp must not contain '|', because that character separates accounts in the
		// file. The stamp itself is used as the failure message.
		assertEquals(pilot, -1, pilot.indexOf('|'));
		assertEquals("AcePilot", PassportUtils.getUserData(pilot).getUserName());
	}
}
