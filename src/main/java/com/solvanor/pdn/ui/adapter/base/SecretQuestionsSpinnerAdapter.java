/*
 * Feeds a spinner with secret questions and puts a localized prompt row ahead of them. The
 * constructor inserts that prompt into the supplied list. getView and getDropDownView both go
 * through getCompletedView, which inflates or recycles a row, fills its title from getItemTitle
 * and gives the first row the hint color. SpinnerViewHolder keeps each row's title view and is
 * stored as the row's tag, so recycled rows skip the lookup.
 */
package com.solvanor.pdn.ui.adapter.base;

import android.content.Context;
import android.support.annotation.ColorRes;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.profile.SecretQuestion;
import com.solvanor.pdn.data.profile.SecretQuestions;

import java.util.List;

/**
 * A spinner adapter displaying the secret questions, preceded by a default title item.
 */
public class SecretQuestionsSpinnerAdapter extends BaseAdapter {
	// :--------------------------------------------------------------------------------------------
	// Fields
	// :--------------------------------------------------------------------------------------------
	private final List<SecretQuestion> mSecretQuestionlist;

	/**
	 * Used for the prompt string in the constructor and for inflation and colors when rows are
	 * built.
	 */
	private final Context mContext;

	// :--------------------------------------------------------------------------------------------
	// Constructor
	// :--------------------------------------------------------------------------------------------
	public SecretQuestionsSpinnerAdapter(final Context context,
					     final SecretQuestions secretQuestions) {
		mContext = context;

		// Add the default title as the first item
		final SecretQuestion titleSecretQuestion = new SecretQuestion();
		titleSecretQuestion.secretQuestion =
				mContext.getString(R.string.user_registration_secret_question_button_default_title);
		// The prompt row gets index -1 and sits at position 0, so the question that was first in
		// the supplied list moves to position 1.
		titleSecretQuestion.secretQuestionIndex = -1;

		// The caller's list is changed in place and then kept as the adapter's data. Any other
		// holder of the same SecretQuestions sees the prompt, and a second adapter built on it
		// inserts a second prompt.
		secretQuestions.list.add(0, titleSecretQuestion);
		mSecretQuestionlist = secretQuestions.list;
	}

	// :--------------------------------------------------------------------------------------------
	// Overrides
	// :--------------------------------------------------------------------------------------------

	@Override
	public View getView(final int position, final View convertView,
			    final ViewGroup parent) {
		return getCompletedView(position, convertView, parent, R.layout.item_drop_down_spinner);
	}

	@Override
	public View getDropDownView(final int position, final View convertView,
				    final ViewGroup parent) {
		return getCompletedView(position, convertView, parent, R.layout.item_spinner);
	}

	@Override
	public long getItemId(final int position) {
		return position;
	}

	@Override
	public SecretQuestion getItem(final int position) {
		return mSecretQuestionlist.get(position);
	}

	@Override
	public int getCount() {
		return mSecretQuestionlist.size();
	}

	// :--------------------------------------------------------------------------------------------
	// Global methods
	// :--------------------------------------------------------------------------------------------
	/**
	 * Get the secret question title
	 */
	public String getItemTitle(final int position) {
		final SecretQuestion secretQuestion = getItem(position);

		// A null entry yields an empty title instead of null text; a position outside the list
		// throws from List.get before this check.
		return null != secretQuestion ? secretQuestion.secretQuestion : "";
	}

	// :--------------------------------------------------------------------------------------------
	// Privates methods
	// :--------------------------------------------------------------------------------------------
	/**
	 * Get specific spinner view
	 *
	 * @param position item poistion
	 * @param composite recycled view if possible
	 * @param inflater parent view group
	 * @param spinnerLayout layout xml resource
	 * @return spinner based on itemView and spinnerLayout
	 */
	private View getCompletedView(final int position,
				      final View composite,
				      final ViewGroup inflater,
				      final int spinnerLayout) {
		final SpinnerViewHolder viewHolder;

		View completedView = composite;
		if (null == completedView) {
			// A null composite means there is no recycled row, so a new one is inflated with
			// attachToRoot false and left for the spinner to add to its parent.
			completedView = LayoutInflater.from(mContext).inflate(spinnerLayout,
					inflater,
					false
			);
			viewHolder = new SpinnerViewHolder(completedView);
			completedView.setTag(viewHolder);
		} else {
			// A recycled row must carry the SpinnerViewHolder tag set above, or this cast fails.
			viewHolder = (SpinnerViewHolder) completedView.getTag();
		}

		viewHolder.title.setText(getItemTitle(position));

		// Show the first row (default title) with the hint color
		@ColorRes final int color = position == 0 ? R.color.pdn_gray_hint : R.color.spinner_text_selector;
		// The color is set on every bind, not only on inflation, because a recycled row that last
		// showed position 0 would otherwise keep the hint color.
		viewHolder.title.setTextColor(ContextCompat.getColorStateList(mContext, color));

		return completedView;
	}

	// :--------------------------------------------------------------------------------------------
	// Inner classes
	// :--------------------------------------------------------------------------------------------
	class SpinnerViewHolder {
		@Bind(R.id.item_spinner_title)
		TextView title;

		public SpinnerViewHolder(final View view) {
			// Fills title through ButterKnife, so both layouts passed to getCompletedView must
			// contain a view with id item_spinner_title.
			ButterKnife.bind(this, view);
		}
	}
}
