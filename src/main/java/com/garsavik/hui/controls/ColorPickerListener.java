/*
 * Relays a color picked on the wheel to the dialog's pickedColorTarget, then dismisses the dialog,
 * so one pick closes it.
 */
package com.garsavik.hui.controls;

class ColorPickerListener
        implements RoundColorPickerDialog.OnColorChangedListener {
    final RoundColorPickerDialog dialog;

    ColorPickerListener(RoundColorPickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onColorChanged(int color) {
        dialog.pickedColorTarget.setColor(color);
        dialog.dismiss();
    }
}
