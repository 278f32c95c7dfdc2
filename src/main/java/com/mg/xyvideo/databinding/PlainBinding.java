/*
 * Gives layout bindings that have no variables a base whose data-binding hooks all do nothing.
 * Nothing is ever pending, every setVariable call is refused, and field changes never cause a
 * rebind.
 */
package com.mg.xyvideo.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.Nullable;
import android.view.View;

/**
 * A binding that only holds its layout's views: no variables and no expressions to run.
 */
public abstract class PlainBinding extends ViewDataBinding {

    protected PlainBinding(@Nullable DataBindingComponent bindingComponent, View root) {
        // The 0 tells ViewDataBinding there are no observable local fields to track, which fits
        // onFieldChange always returning false.
        super(bindingComponent, root, 0);
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returning false reports the variable id as one this binding does not know.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }
}
