/*
 * Robolectric test of the calculator screen, which main opens with id 8. The screen's pages are
 * stacked in one ScrollView. The test scrolls to the SAC page, types its five inputs and reads the
 * result label. It then switches the unit converter's kind spinner and checks that a value typed
 * in one unit's row is converted into the other rows. Each typed value is followed by a settle so
 * that the screen's change handlers have run before the assertion.
 */
package com.obroto.divelog;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalculatorTest {
    /**
     * Settling after setText lets the text-changed handler recompute the result labels before the
     * caller reads them.
     */
    static void type(EditText t, String text) {
        t.setText(text);
        MainLauncher.settle(null);
    }

    /** The value field of the units page's row with that unit. */
    static EditText unit(frmcalculator f, String unit) {
        android.view.ViewGroup rows = (android.view.ViewGroup) f._panunitrows.getObject();
        for (int i = 0; i < rows.getChildCount(); i++) {
            android.view.ViewGroup row = (android.view.ViewGroup) rows.getChildAt(i);
            // Each row holds the value field at child 1 and the unit label at child 2, so the row
            // is found by its label text; an unknown unit fails the test.
            if (((android.widget.TextView) row.getChildAt(2)).getText().toString().equals(unit))
                return (EditText) row.getChildAt(1);
        }
        throw new AssertionError(unit);
    }

    @Test
    public void sacFromTheInputsAndUnitsConvertedIntoEveryUnitOfTheKind() throws Exception {
        frmcalculator f = (frmcalculator) MainLauncher.open(MainLauncher.start(), 8);
        // the pages are stacked: the SAC page is reached by scrolling down one page
        android.widget.ScrollView pages = (android.widget.ScrollView) ((android.view.ViewGroup) f._calculatortab.getObject()).getChildAt(0);
        // One page's height is the offset of the second page, and the assertion confirms that the
        // scroll reached it.
        pages.scrollTo(0, f._calculatortab.getHeight());
        assertEquals(f._calculatortab.getHeight(), pages.getScrollY());
        String[] in = {"200", "50", "12", "50", "20"};
        for (int i = 0; i < 5; i++)
            type(f._sacvalues[i].getObject(), in[i]);
        assertEquals("SAC: 12 l/min", f._lblsac.getText());
        // With the second input raised from 50 to 210, above the first input's 200, the label
        // drops to 0.
        type(f._sacvalues[1].getObject(), "210");
        assertEquals("SAC: 0 l/min", f._lblsac.getText());

        Spinner kinds = f._spnkind.getObject();
        kinds.setSelection(1);
        MainLauncher.settle(null);
        assertEquals("Pressure", kinds.getSelectedItem());
        type(unit(f, "bar"), "200");
        // 200 bar times about 14.5038 psi per bar gives 2900.75, so the other rows are filled as
        // soon as one is typed.
        assertEquals("2900.75", unit(f, "psi").getText().toString());
        kinds.setSelection(2);
        MainLauncher.settle(null);
        type(unit(f, "°C"), "20");
        // 20 °C gives 20 × 9/5 + 32 = 68 °F and 20 + 273.15 = 293.15 K.
        assertEquals("68", unit(f, "°F").getText().toString());
        assertEquals("293.15", unit(f, "K").getText().toString());
    }
}
