/*
 * Tests the language dialog opened from MainActivity's menu. Choosing French and pressing done
 * finishes the activity and starts MainActivity again, and the new activity's texts and category
 * labels are in French. Opening the dialog there shows French checked, and pressing done without a
 * change starts nothing and keeps the activity open.
 */
package com.zaltavia.app.dailogPackage;

import static com.zaltavia.app.TestSupport.signIn;
import static com.zaltavia.app.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioButton;

import com.zaltavia.app.R;
import com.zaltavia.app.activities.MainActivity;
import com.zaltavia.app.commonClasses.CommonMethods;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LanguageChangeDialogTest {

    @Test
    public void choosingFrenchRestartsTheAppInFrenchAndTheSameChoiceRestartsNothing() throws Exception {
        signIn("lang@example.com");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clickMenuItem(R.id.changeLanguage);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.relativeFrench).performClick();
        dialog.findViewById(R.id.done).performClick();
        // A new choice finishes the current activity and starts MainActivity again, with the
        // intent read on the next line.
        assertTrue(main.isFinishing());
        Intent restart = shadowOf(main).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());

        // The French texts of src/main/res/values-fr/strings.xml.
        MainActivity french = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        // Built from the restart intent, the new activity shows its create-trip button text in
        // French.
        assertTrue(texts(french.findViewById(R.id.createTripButton)).contains("Créer un voyage"));
        assertEquals("Créer un voyage", french.getString(R.string.create_trip));
        assertEquals("Café", CommonMethods.getStringLanguageValueOfActivity(french, "COFFEE"));

        shadowOf(french).clickMenuItem(R.id.changeLanguage);
        dialog = ShadowDialog.getLatestDialog();
        // The saved choice is shown checked when the dialog opens again.
        assertTrue(((RadioButton) dialog.findViewById(R.id.radioButtonFrench)).isChecked());
        dialog.findViewById(R.id.done).performClick();
        // Choosing the same language again starts no new activity.
        assertNull(shadowOf(french).getNextStartedActivity());
        assertFalse(french.isFinishing());
    }
}
