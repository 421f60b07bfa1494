/*
 * Callbacks for an association flow: identity check passed, association finished, or failed with a
 * message.
 */
package com.solvanor.pdn.ui.listener.interfaces;

public interface IDocumentAssociateEventListener {

    void onCheckIdentityValidated();

    void onAssociationIsFinished();

    void onAssociationFailed(String messageResult);
}
