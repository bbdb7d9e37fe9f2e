/*
 * On confirmation, deletes the remembered gallery entry through the adapter, then finishes the
 * hosting activity and starts a new SUSWHTE_Mywork.
 */
package app.adapters;

import android.content.Intent;
import android.view.View;

import smart.selfiewithmodi.modiphotoframe.apps2020.AppContent.SelfieEditor.Activity.SUSWHTE_Mywork;

class DeleteConfirmListener implements View.OnClickListener {

    final DeleteClickListener listener;

    DeleteConfirmListener(DeleteClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        listener.adapter.deleteItem(listener.position);
        listener.adapter.activity.finish();
        Intent intent = new Intent(listener.adapter.activity, SUSWHTE_Mywork.class);
        listener.adapter.activity.startActivity(intent);
    }
}
