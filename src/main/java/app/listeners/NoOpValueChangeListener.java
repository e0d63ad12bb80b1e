/*
 * A single shared NumberPicker value-change listener that ignores every change, including the old
 * and new values.
 */
package app.listeners;

import android.widget.NumberPicker;

public final class NoOpValueChangeListener implements NumberPicker.OnValueChangeListener {

    public static final NoOpValueChangeListener INSTANCE = new NoOpValueChangeListener();

    @Override
    public final void onValueChange(NumberPicker numberPicker1, int i, int i1) {

    }
}
