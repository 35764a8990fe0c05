package com.zaltavia.app.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.zaltavia.app.R;
import com.zaltavia.app.commonClasses.CommonMethods;
import com.zaltavia.app.commonClasses.LanguageHelper;
import com.zaltavia.app.databasePackage.DataBaseMethods;
import com.zaltavia.app.modelPackage.FriendDataModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the friends, adds one, and returns the tapped friend as "friend_id" and "friend_name".
 */
public class SelectFriendForExpense extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    EditText newFriendName, newFriendUsername, newFriendAddress;
    DataBaseMethods dataBaseMethods;
    List<FriendDataModel> friends = new ArrayList<>();
    ArrayAdapter<String> friendNamesAdapter;

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageHelper.onAttach(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_friend);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ((TextView) findViewById(R.id.pageName)).setText(getString(R.string.select_friend));
        newFriendName = findViewById(R.id.newFriendName);
        newFriendUsername = findViewById(R.id.newFriendUsername);
        newFriendAddress = findViewById(R.id.newFriendAddress);
        findViewById(R.id.addFriendButton).setOnClickListener(this);
        dataBaseMethods = new DataBaseMethods(this);
        friendNamesAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView friendList = findViewById(R.id.friendList);
        friendList.setAdapter(friendNamesAdapter);
        friendList.setOnItemClickListener(this);
        loadFriends();
    }

    void loadFriends() {
        friends = dataBaseMethods.getFriendList();
        friendNamesAdapter.clear();
        for (FriendDataModel friend : friends) {
            friendNamesAdapter.add(TextUtils.isEmpty(friend.getUserName()) ? friend.getFriendName() : friend.getFriendName() + " (" + friend.getUserName() + ")");
        }
    }

    /**
     * Adds the typed friend unless the name is empty or the name and username pair is taken.
     */
    @Override
    public void onClick(View view) {
        String name = newFriendName.getText().toString().trim();
        String username = newFriendUsername.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            Toast.makeText(this, getString(R.string.please_enter_friend_name), Toast.LENGTH_SHORT).show();
        } else if (!dataBaseMethods.isFriendNameAndUsernameFree(name, username)) {
            Toast.makeText(this, getString(R.string.friend_already_exists), Toast.LENGTH_SHORT).show();
        } else {
            dataBaseMethods.insertFriendsData(CommonMethods.generateRandomNumber(), name, username,
                    newFriendAddress.getText().toString().trim(), System.currentTimeMillis());
            newFriendName.setText("");
            newFriendUsername.setText("");
            newFriendAddress.setText("");
            loadFriends();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent data = new Intent();
        data.putExtra("friend_id", friends.get(position).getUniqueID());
        data.putExtra("friend_name", friends.get(position).getFriendName());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
