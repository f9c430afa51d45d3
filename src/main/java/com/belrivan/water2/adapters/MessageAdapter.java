/*
 * Lists message summaries and opens the details screen for a tapped message.
 * createMessageViewHolder inflates each row and records the parent's context, and onBindViewHolder
 * passes the message at that position to the holder. The holder wraps the message in its own
 * MessageListItemBindingBean for data binding. A click marks that bean read, asks for the row to
 * be rebound and starts MessageDetailsActivity with the bean's message id.
 */
package com.belrivan.water2.adapters;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.OnClick;

import com.belrivan.library.xqopenlibrary.bases.BaseViewHolder;
import com.belrivan.library.xqopenlibrary.messageApi.beans.GetMessageListResponseBean;
import com.belrivan.water2.R;
import com.belrivan.water2.activities.MessageDetailsActivity;
import com.belrivan.water2.beans.MessageListItemBindingBean;
import com.belrivan.water2.databinding.ItemMessageBinding;

import java.util.List;

public class MessageAdapter extends RecyclerView.Adapter {

    private List<GetMessageListResponseBean.MessagesBean> messages;

    /**
     * Null until the first row is created; the click handler reads it, and a click always comes
     * from a row that already exists.
     */
    private Context context;

    public MessageAdapter(List<GetMessageListResponseBean.MessagesBean> messages) {
        this.messages = messages;
    }

    @Override
    public int getItemCount() {
        return messages==null?0:messages.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMessageViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMessageViewHolder((MessageViewHolder) holder, position);
    }

    public void bindMessageViewHolder(MessageViewHolder holder, int position){
        holder.bind(messages.get(position));
    }

    /**
     * A null list is ignored and the current one kept; any other list replaces it and every row is
     * redrawn.
     */
    public void setMessages(List<GetMessageListResponseBean.MessagesBean> messages) {
        if (messages!=null){
            this.messages = messages;
            notifyDataSetChanged();
        }
    }

    public MessageViewHolder createMessageViewHolder(ViewGroup parent, int viewType){
        context = parent.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
        return new MessageViewHolder(itemView, MessageAdapter.this);
    }


    /**
     * Static, so it reaches the adapter's context and notifyItemChanged only through the adapter
     * reference passed in.
     */
    public static class MessageViewHolder extends BaseViewHolder{

        ItemMessageBinding binding;
        MessageAdapter adapter;
        /**
         * Created once per holder and reused: each bind puts the newly shown message into the same
         * bean.
         */
        MessageListItemBindingBean bindingBean;

        public MessageViewHolder(View itemView, MessageAdapter adapter) {
            super(itemView);
            binding = DataBindingUtil.bind(itemView);
            this.adapter = adapter;
            bindingBean = new MessageListItemBindingBean();
        }

        @OnClick({R.id.all_message_item_all})
        public void OnClick(View view){
            switch (view.getId()){
                case R.id.all_message_item_all:
                    bindingBean.setIsRead(true);
                    adapter.notifyItemChanged(getAdapterPosition());
                    // adapter.context is the context recorded when the rows were created.
                    MessageDetailsActivity.start(adapter.context,bindingBean.getMessageId());
                    break;
            }
        }

        public void bind(GetMessageListResponseBean.MessagesBean messagesBean){
            bindingBean.setMessagesBean(messagesBean);
            binding.setMessage(bindingBean);
        }
    }

}
