package com.fenterel.nen.dialog;

/**
 * The choice dialog under the name leorio's partner chooser uses; its Builder is ChoiceDialog's.
 */
public class AlertBuilder extends ChoiceDialog {
    private AlertBuilder(Builder builder) {
        super(builder);
    }
}
