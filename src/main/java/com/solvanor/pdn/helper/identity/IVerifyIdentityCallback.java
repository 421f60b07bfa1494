/*
 * Reports verification outcomes to the screen: documents to choose from, a finished identity
 * upload, or a checked status (null on failure).
 */
package com.solvanor.pdn.helper.identity;

import com.solvanor.pdn.data.procedure.Asset;
import com.solvanor.pdn.data.procedure.Assets;

import java.util.ArrayList;

public interface IVerifyIdentityCallback
{

  void onStartChooseIdentityDocumentActivity(ArrayList<Assets> assetsList);

  void onDocumentUploaded();

  void onIdentityStatusChecked(Asset assetStatus);
}
