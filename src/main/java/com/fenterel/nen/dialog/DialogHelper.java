package com.fenterel.nen.dialog;

/**
 * The choice dialog under the name leorio's picture-source chooser uses; its Builder and
 * ItemClickListener are ChoiceDialog's.
 */
public class DialogHelper extends ChoiceDialog {
    private DialogHelper(Builder builder) {
        super(builder);
    }
}
