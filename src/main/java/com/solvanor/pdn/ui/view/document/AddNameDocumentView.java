/*
 * Lets the user name a new document and mark it as favorite, reading from and writing to the
 * shared PdnNewDocumentData instance. Views are bound in onFinishInflate, and init must follow
 * because it fills them: initData picks a starting name and builds the suggestions adapter, then
 * initUI shows the name and attaches the watcher and toggle listener. Each text change is checked
 * against DOCUMENT_NAME_REGEXP and the result goes to the NameDocumentListener, and
 * finishUploadDocument copies the final name and favorite state back into the data object.
 */
package com.solvanor.pdn.ui.view.document;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvanor.pdn.R;
import com.solvanor.pdn.cache.PdnNewDocumentData;
import com.solvanor.pdn.data.procedure.Asset;
import com.solvanor.pdn.ui.activity.AbstractActivity;
import com.solvanor.pdn.ui.dialog.impl.PdnSimpleDialogFragment;
import com.solvanor.pdn.ui.widget.PdnAutoCompleteTextView;
import com.solvanor.pdn.utils.StringUtils;
import com.solvanor.pdn.utils.file.FileNameUtils;
import com.solvanor.pdn.xiti.XitiConfig;
import com.solvanor.pdn.xiti.XitiManager;

import java.io.File;
import java.util.Arrays;
import java.util.List;

public class AddNameDocumentView extends LinearLayout {
    /**
     * Accepts 1 to 143 characters containing none of / : * ? " < > | = ; so an empty name fails,
     * "Report 2" passes and "a/b" fails.
     */
    public static final String DOCUMENT_NAME_REGEXP = "^[^\\/:*?\"<>|=;]{1,143}$";

    // Views binding
    @Bind(com.solvanor.pdn.R.id.activity_document_name_autocomplete_textview)
    PdnAutoCompleteTextView nameAutoCompleteTextView;

    @Bind(com.solvanor.pdn.R.id.view_document_association_header_document_favorite)
    ToggleButton favoriteDocument;

    /**
     * Built only when current document data exists; otherwise it stays null and is passed as-is to
     * the text view.
     */
    private ArrayAdapter mSuggestionsAdapter;
    private NameDocumentListener mNameDocumentListener;
    private AbstractActivity mParentActivity;
    private boolean mIsGeneratedFile;
    /**
     * Starting name chosen by initDataName; stays null when no source yields one, and initUI then
     * leaves the field untouched.
     */
    private String mName;

    private PdnNewDocumentData mPdnNewDocumentData;

    public AddNameDocumentView(Context context) {
        super(context);
    }

    public AddNameDocumentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AddNameDocumentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding happens here, so the bound fields are null until inflation finishes and init
        // must not run earlier.
        ButterKnife.bind(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Clearing the listener makes later checkValidity calls report nothing.
        ButterKnife.unbind(this);
        mParentActivity = null;
        mNameDocumentListener = null;
        super.onDetachedFromWindow();
    }

    /**
     * initData runs first because initUI reads mName and mSuggestionsAdapter, which initData sets.
     */
    public void init( AbstractActivity parentActivity, NameDocumentListener nameDocumentListener, boolean isGeneratedFile ) {
        mParentActivity = parentActivity;
        mNameDocumentListener = nameDocumentListener;
        initData(isGeneratedFile);
        initUI();
    }

    /**
     * Relies on init having found current document data; the name is taken as typed, whether or
     * not it last passed validation.
     */
    public void finishUploadDocument(){

        String newDocumentName = nameAutoCompleteTextView.getText().toString();

        mPdnNewDocumentData.setDocumentName(newDocumentName);
        mPdnNewDocumentData.setFavorite(favoriteDocument.isChecked());
    }

    private void initData( boolean isGeneratedFile ) {
        mIsGeneratedFile = isGeneratedFile;

        // When no current data exists, the whole block is skipped: no adapter, no name, and the
        // activity is not finished.
        mPdnNewDocumentData = PdnNewDocumentData.getCurrent();

        if (mPdnNewDocumentData != null) {
            List<String> suggestions = Arrays.asList(getResources().getStringArray(com.solvanor.pdn.R.array.suggestions));
            mSuggestionsAdapter = new ArrayAdapter<>(getContext(), com.solvanor.pdn.R.layout.item_autocompletetextview, com.solvanor.pdn.R.id.item_auto_complete_textView_title, suggestions);

            List<String> filesPath = mPdnNewDocumentData.getFilesPath();
            if ( filesPath != null ) {
                initName(filesPath);
            } else {
                // A data object without file paths ends the parent activity instead of showing an
                // empty form.
                mParentActivity.finish();
            }
        }
    }

    private void initUI() {
        // The watcher is attached only later in initNameAutoCompleteTextView, so this setText
        // fires no check and validity is reported explicitly; the selection moves the cursor to
        // the end of the prefilled text.
        if (!TextUtils.isEmpty(mName)) {
            nameAutoCompleteTextView.setText(mName);
            nameAutoCompleteTextView.setSelection(nameAutoCompleteTextView.length());
            checkValidity(mName);
        }

        initNameAutoCompleteTextView();
        initFavoriteButton();
    }

    private void initFavoriteButton(){

        favoriteDocument.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // Only checking the toggle sends a click tag; unchecking sends nothing.
                if(isChecked){
                    XitiManager.getInstance().sendClick(XitiConfig.Level2.DOCUMENTS, "Mettre_en_favoris");
                }
            }
        });
    }

    private void initName( List<String> filesPath ) {
        if ( !filesPath.isEmpty() ) {
            // A file name can serve as default only when exactly one file is added; with several
            // files the path is null and only a saved name or asset title can apply.
            final String filePath = filesPath.size() == 1 ? filesPath.get(0) : null;

            initDataName(filePath);
        }
    }

    /**
     * Priority is saved document name, then a non-empty asset title, then the single file's title
     * without extension, the last used only for files that are not generated; if none applies
     * mName keeps its value.
     */
    private void initDataName(final String filePath ) {
        final String documentName = mPdnNewDocumentData.getDocumentName();
        Asset asset = null;

        if ( mPdnNewDocumentData.getDocumentTaskConfig() != null ) {
            asset = mPdnNewDocumentData.getDocumentTaskConfig().getDocumentAsset();
        }

        if (!TextUtils.isEmpty(documentName)) {
            mName = documentName;
        } else {
            if (asset != null && !TextUtils.isEmpty(asset.title)) {
                mName = asset.title;
            } else if (!mIsGeneratedFile && filePath != null) {
                mName = FileNameUtils.getTitleWithoutExtension(new File(filePath));
            }
        }
    }

    private void initNameAutoCompleteTextView() {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged( CharSequence s, int start, int count, int after ) {

            }

            @Override
            public void onTextChanged( CharSequence s, int start, int before, int count ) {
                checkValidity(s.toString());
            }

            @Override
            public void afterTextChanged( Editable s ) {

            }
        };

        nameAutoCompleteTextView.addTextChangedListener(textWatcher);
        nameAutoCompleteTextView.setAdapter(mSuggestionsAdapter);
        // Suggestions appear only after three characters are typed.
        nameAutoCompleteTextView.setThreshold(3);
    }


    private void checkValidity( String name ) {
        if (mNameDocumentListener != null) {
            // Valid means the field is not empty and the name matches the pattern; because of the
            // &&, an empty field skips the format check, so any error shown earlier is neither set
            // nor cleared.
            mNameDocumentListener.onNameValidityChanged(!StringUtils.isEmpty(nameAutoCompleteTextView) && checkDocumentNameFormat(name));
        }
    }

    private boolean checkDocumentNameFormat( String documentName ) {
        boolean result = true;
        // The error is cleared first so that a name that now matches no longer shows the earlier
        // error.
        nameAutoCompleteTextView.setError(null);

        if (!documentName.matches(DOCUMENT_NAME_REGEXP)) {
            nameAutoCompleteTextView.setError(getContext().getString(com.solvanor.pdn.R.string.document_add_name_error));
            result = false;
        }

        return result;
    }

    /*
     *  Listeners on views
     */

    @OnClick( com.solvanor.pdn.R.id.activity_document_name_help )
    public void onClickToHelp() {
        PdnSimpleDialogFragment.show(mParentActivity, com.solvanor.pdn.R.string.common_help_title, getContext().getString(com.solvanor.pdn.R.string.document_info));
    }


    /*
     * Inner Class
     */

    /**
     * Listener notified of the document name validity.
     */
    public interface NameDocumentListener {
        /**
         * Callback event when the document name validity is checked.
         */
        void onNameValidityChanged( boolean isValid );
    }

}
