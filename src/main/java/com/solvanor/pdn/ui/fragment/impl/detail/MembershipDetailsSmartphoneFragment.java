/*
 * Shows a membership's documents as a list under a header that cannot be selected, using the
 * smartphone layout. loadDocuments empties the list and shows the loading state before the parent
 * loads, and updateData fills the adapter and tells the empty view whether anything came back. The
 * header is added in initUIBeforeBinding, before initUI sets the adapter. A tap on a document row
 * opens it through openDocument.
 */
package com.solvanor.pdn.ui.fragment.impl.detail;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;

import com.solvanor.pdn.R;
import com.solvanor.pdn.data.file.document.Document;
import com.solvanor.pdn.ui.adapter.base.FileAdapter;

import java.util.List;

public class MembershipDetailsSmartphoneFragment extends AbstractMembershipDetailFragment implements AdapterView.OnItemClickListener {

    @Bind(R.id.listView)
    ListView mListView;

    /**
     * The adapter is created in initData and must exist before initUI attaches it to the list.
     */
    public FileAdapter mFileAdapter;


    @Override
    protected int getContentViewLayoutResId() {
        return R.layout.fragment_membership_detail_smartphone;
    }


    @Override
    protected void initData(boolean injectData, boolean registerEvent) {
        super.initData(injectData, registerEvent);
        // Init file adapter
        mFileAdapter = new FileAdapter(mParentActivity);
    }


    @Override
    protected void initUIBeforeBinding() {
        final LayoutInflater inflater = mParentActivity.getLayoutInflater();
        // The list is looked up directly because the header has to be added before binding, and
        // before initUI calls setAdapter.
        mListView = (ListView) getView().findViewById(R.id.listView);

        final View header = inflater.inflate(R.layout.include_membership_detail_header_smartphone,
                mListView,
                false);
        // The header is not selectable, so taps on it do not count as item clicks.
        mListView.addHeaderView(header, null, false);

    }

    @Override
    protected void initUI(boolean bind, @Nullable String actionBarTitle) {
        super.initUI(bind, actionBarTitle);

        mListView.setAdapter(mFileAdapter);
        mListView.setOnItemClickListener(this);
    }

    @Override
    protected void loadDocuments() {
        // The old rows are cleared before the parent starts loading, so stale documents do not
        // show during the load.
        mFileAdapter.updateDataAndNotify(null, null);
        mListEmptyView.toLoadingInProgress();
        super.loadDocuments();
    }

    @Override
    public void updateData(@NonNull List<Document> data) {
        mFileAdapter.updateDataAndNotify(null, data);
        // An empty result makes the empty view show its empty state instead of the loader.
        mListEmptyView.toLoadingIsFinished(data.isEmpty());
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ListView positions count the header as row 0, so list row 3 is adapter item 2.
        final int realPositionWithoutHeader = position - 1;
        // Only document rows open; other file types in the adapter are ignored here.
        if (this.mFileAdapter.isDocument(realPositionWithoutHeader)) {
            final Document document =
                    (Document) this.mFileAdapter.getItem(realPositionWithoutHeader);
            openDocument(document);
        }
    }

}
