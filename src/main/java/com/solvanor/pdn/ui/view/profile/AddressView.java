package com.solvanor.pdn.ui.view.profile;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvanor.pdn.R;
import com.solvanor.pdn.accessibility.IProfileContentAccessibilityListener;
import com.solvanor.pdn.accessibility.ProfileAccessibilityTextWatcher;
import com.solvanor.pdn.data.profile.Address;
import com.solvanor.pdn.network.manager.error.ErrorManager;
import com.solvanor.pdn.ui.listener.interfaces.IProfileContactListener;
import com.solvanor.pdn.ui.widget.PdnButton;
import com.solvanor.pdn.ui.widget.PdnEditText;
import com.solvanor.pdn.ui.widget.PdnTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Children view of profile activity to show a gui for each address
 */
public class AddressView extends RelativeLayout implements IProfileContentAccessibilityListener {

    /**
     * Keys compared with WebserviceError.field in setError. They must equal the field names the
     * webservice reports, or the error is shown on no field.
     */
    private static final String FIELD_STREET = "street_address";

    private static final String FIELD_EXTENDED = "extended_address";

    private static final String FIELD_ZIP_CODE = "postal_code";

    private static final String FIELD_CITY = "locality";

    private IProfileContactListener mActionListener;
    private Context mContext;
    /**
     * Fields that hasEmptyField requires. The complement field is optional and is not in this
     * list.
     */
    private List<PdnEditText> mMandatoriesEditText;

    @Bind(R.id.aliasAddressEditText)
    public PdnEditText aliasEditText;
    @Bind(R.id.addressEditText)
    public PdnEditText addressEditText;
    @Bind(R.id.complementEditText)
    public PdnEditText complementEditText;
    @Bind(R.id.zipCodeEditText)
    public PdnEditText zipCodeEditText;
    @Bind(R.id.cityEditText)
    public PdnEditText cityEditText;
    @Bind(R.id.removeButton)
    public ImageButton removeButton;
    @Bind(R.id.separator)
    public View separator;
    @Bind(R.id.submitAddressCodeButton)
    public PdnButton validateAddressButton;
    @Bind(R.id.sendCodeAgainTextView)
    public PdnTextView sendCodeAgainTextView;

    /**
     * Address object linked with the UI
     */
    private Address mAddress;

    /**
     * initUI must run before initData. The mandatory list holds the fields ButterKnife binds in
     * initUI, and would hold nulls if the order were swapped.
     */
    public AddressView(Context context) {
        super(context);
        initUI();
        initData(context);
    }

    public AddressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initUI();
        initData(context);
    }

    public AddressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initUI();
        initData(context);
    }

    /**
     * Does nothing while no Address is linked, so a view for a not yet saved address cannot be
     * submitted.
     */
    @OnClick(R.id.submitAddressCodeButton)
    public void onClickToSubmitAddressButton(){
        if(mAddress != null) {
            mActionListener.onAddressSubmited(this);
        }
    }

    @OnClick(R.id.removeButton)
    public void onClickToRemoveButton() {
        // The view is only hidden and stays in its parent. The listener decides what happens next.
        setVisibility(View.GONE);
        mActionListener.onAddressRemoved(this);
    }

    @OnClick(R.id.sendCodeAgainTextView)
    public void onClickToSendAgainButton(){
        mActionListener.onAddressSendCodeAgainClicked(this);
    }


    /**
     * Set the visibility for the separator view
     *
     * @param visibility The visibility for the separator view
     */
    public void setSeparatorVisible(int visibility) {
        separator.setVisibility(visibility);
    }

    /**
     * Set Address object into UI
     *
     * @param address The Address to set
     */
    public void setData(Address address) {
        mAddress = address;
        updateView();
    }

    /**
     * Get Address object linked to the UI
     *
     * @return Return the Address linked to the view
     */
    public Address getData() {
        return mAddress;
    }

    /**
     * Get Address object linked to the UI
     *
     * @return Return the Address linked to the view
     */
    public Address getChangesData() {
        // A new Address takes its country from the device locale, e.g. code "FR" and display name
        // "France" under a French locale.
        if (mAddress == null) {
            mAddress = new Address();
            mAddress.countryCode = getResources().getConfiguration().locale.getCountry();
            mAddress.country = getResources().getConfiguration().locale.getDisplayCountry();
        }
        // An empty alias is replaced by "Adresse " plus the current time in milliseconds, so the
        // stored alias is never empty.
        mAddress.alias = TextUtils.isEmpty(aliasEditText.getText().toString()) ? "Adresse " + System.currentTimeMillis() : aliasEditText.getText().toString();
        // Text is copied as typed, without trimming. An empty field gives an empty string, not
        // null.
        mAddress.street = addressEditText.getText().toString();
        mAddress.zipCode = zipCodeEditText.getText().toString();
        mAddress.locality = cityEditText.getText().toString();
        mAddress.extendedAddress = complementEditText.getText().toString();

        return mAddress;
    }

    /**
     * Check if all mandatory fields are filled or not
     *
     * @return True if at least one field is not filled
     */
    public boolean hasEmptyField() {
        // Every mandatory field is checked, not only the first empty one, so all empty fields show
        // an error at once. Errors already on filled fields are left as they are.
        boolean hasEmptyFields = false;
        for (final PdnEditText pdnEditText : mMandatoriesEditText) {
            if (TextUtils.isEmpty(pdnEditText.getText().toString())) {
                pdnEditText.setError(mContext.getString(R.string.error_empty_field));
                hasEmptyFields = true;
            }
        }

        return hasEmptyFields;
    }

    /**
     * Check if there is changes on this view
     *
     * @return True if there is changes, False otherwise
     */
    public boolean isModify() {
        // Requires a linked Address. A mandatory field whose stored value is null never counts as
        // modified, whatever was typed.
        return (aliasIsModified() || streetIsModified() || zipCodeIsModified() || localityIsModified() || extendedAddressIsModified());
    }

    /**
     * Used to set an error when the webservice return one
     *
     * @param error The ErrorManager.WebserviceError return by the webservice
     */
    public void setError(final ErrorManager.WebserviceError error) {

        // Get the error message according to the error sent by the webservice
        String errorMessage = getResources().getString(
                ErrorManager.getInstance().getErrorMessage(error));

        // Display of error message if necessary
        if(error != null) {
            // Only the four address fields are mapped. An unknown field name shows nothing, and an
            // error without a field is shown on the street field.
            if(!TextUtils.isEmpty(error.field)) {
                switch(error.field) {
                    case FIELD_STREET:
                        addressEditText.setError(errorMessage);
                        break;
                    case FIELD_EXTENDED:
                        complementEditText.setError(errorMessage);
                        break;
                    case FIELD_ZIP_CODE:
                        zipCodeEditText.setError(errorMessage);
                        break;
                    case FIELD_CITY:
                        cityEditText.setError(errorMessage);
                        break;
                    default:
                        break;
                }
            }
            else {
                addressEditText.setError(errorMessage);
            }
        }
        else {
            // A null error clears the errors on all five fields, alias included.
            aliasEditText.setError(null);
            addressEditText.setError(null);
            complementEditText.setError(null);
            zipCodeEditText.setError(null);
            cityEditText.setError(null);
        }
    }

    /**
     * Set Listener for actions on views
     *
     * @param actionListener The listener for actions
     */
    public void setActionListener(IProfileContactListener actionListener) {
        mActionListener = actionListener;
    }

    /**
     * Used to set focus on view
     */
    public void getFocus() {
        aliasEditText.requestFocus();
    }

    /**
     * Set the address validated and display it
     */
    public void setAddressValidated(){
        // Requires a linked Address. Marking it valid hides the submit button and the resend link.
        mAddress.valid = true;
        setValidatedViewVisibilities();
    }

    /**
     * Used to init UI
     */
    private void initUI() {
        // Horizontal padding only. Top and bottom stay at zero.
        int padding = getResources().getDimensionPixelSize(R.dimen.layout_standard);
        setPadding(padding, 0, padding , 0);

        // attachToRoot is true, so the layout's views become children of this view before
        // ButterKnife.bind searches them.
        LayoutInflater.from(getContext()).inflate(R.layout.view_address, this, true);

        ButterKnife.bind(this);

        // Keeps the remove button's content description in step with the street text while it is
        // typed.
        addressEditText.addTextChangedListener(new ProfileAccessibilityTextWatcher(this));

        // With no Address yet this still hides the validation controls and labels the remove
        // button from the empty street field.
        updateView();
    }

    /**
     * Used to init data
     */
    private void initData(Context context) {
        mContext = context;
        mMandatoriesEditText = new ArrayList<>();
        mMandatoriesEditText.add(aliasEditText);
        mMandatoriesEditText.add(addressEditText);
        mMandatoriesEditText.add(zipCodeEditText);
        mMandatoriesEditText.add(cityEditText);
    }

    /**
     * Used to set data to views from Address object
     */
    private void updateView() {
        if (mAddress != null) {
            aliasEditText.setText(mAddress.alias);
            addressEditText.setText(mAddress.street);
            zipCodeEditText.setText(mAddress.zipCode);
            cityEditText.setText(mAddress.locality);
            complementEditText.setText(mAddress.extendedAddress);
        }
        setValidatedViewVisibilities();
        onContentChange(addressEditText.getText().toString());
    }

    /**
     * Check if Address object data is different than data set into edittext
     *
     * @return True if there is changes, False otherwise
     */
    private boolean aliasIsModified() {
        return mAddress.alias != null && !mAddress.alias.equals(aliasEditText.getText().toString());
    }

    /**
     * Check if Address object data is different than data set into edittext
     *
     * @return True if there is changes, False otherwise
     */
    private boolean streetIsModified() {
        return mAddress.street != null && !mAddress.street.equals(addressEditText.getText().toString());
    }

    /**
     * Check if Address object data is different than data set into edittext
     *
     * @return True if there is changes, False otherwise
     */
    private boolean zipCodeIsModified() {
        return mAddress.zipCode != null && !mAddress.zipCode.equals(zipCodeEditText.getText().toString());
    }

    /**
     * Check if Address object data is different than data set into edittext
     *
     * @return True if there is changes, False otherwise
     */
    private boolean localityIsModified() {
        return mAddress.locality != null && !mAddress.locality.equals(cityEditText.getText().toString());
    }

    /**
     * Check if Address object data is different than data set into edittext
     *
     * @return True if there is changes, False otherwise
     */
    private boolean extendedAddressIsModified() {
        if (mAddress.extendedAddress == null) {
            return !TextUtils.isEmpty(complementEditText.getText().toString());
        }
        return !mAddress.extendedAddress.equals(complementEditText.getText().toString());
    }

    /**
     * Used to set content description for the accessibility mode to remove button
     * </p>
     * Use the content of the profile to limit the risk of duplicate content description
     *
     * @param content The content of the editText linked to the remove button
     */
    @Override
    public void onContentChange(String content) {
        // E.g. the delete label followed by " 12 Main Street". With an empty street the
        // description is the label plus a trailing space.
        removeButton.setContentDescription(getContext().getString(R.string.action_delete) + " " + content);
    }

    /**
     * Set the view visibilities according to validation state of the address
     */
    private void setValidatedViewVisibilities() {
        int visibility = View.GONE;

        // The validation controls appear only for a linked address that is not yet valid. With no
        // address they stay hidden.
        if(mAddress != null && !mAddress.valid){
            visibility = View.VISIBLE;
        }

        validateAddressButton.setVisibility(visibility);
        sendCodeAgainTextView.setVisibility(visibility);
    }
}
