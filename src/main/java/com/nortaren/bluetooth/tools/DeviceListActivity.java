/*
 * Shows a Bluetooth device picker in a layout built in code: a scan button above a list. Bonded
 * devices fill the list at start, and each ACTION_FOUND broadcast from a scan adds the device it
 * found. A tap stops any scan, returns that row's address and finishes. The receiver registered in
 * onCreate is unregistered in onDestroy, which also stops a running scan.
 */
package com.nortaren.bluetooth.tools;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.nortaren.ronda.game.activity.R;

/**
 * Lists the paired Bluetooth devices, and those found by a scan, and returns the one tapped:
 * RESULT_OK with its MAC address in EXTRA_DEVICE_ADDRESS. Back cancels.
 */
public class DeviceListActivity extends Activity {
    public static final String EXTRA_DEVICE_ADDRESS = "device_address";

    private BluetoothAdapter adapter;
    private ArrayAdapter<String> devices;

    /**
     * Registered without a handler, so it runs on the main thread and may change the list adapter
     * directly.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
            if (device != null) add(device);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.multi_device_list_title);
        // Set as the default result, so leaving by back or any way other than a tap returns
        // RESULT_CANCELED.
        setResult(Activity.RESULT_CANCELED);
        adapter = BluetoothAdapter.getDefaultAdapter();
        devices = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1);

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button scan = new Button(this);
        scan.setText(R.string.multi_device_scan);
        scan.setOnClickListener(v -> {
            // With no Bluetooth adapter on the device, the button does nothing.
            if (adapter == null) return;
            // A scan already running is cancelled first, so the scan starts over.
            if (adapter.isDiscovering()) adapter.cancelDiscovery();
            adapter.startDiscovery();
        });
        ListView list = new ListView(this);
        list.setAdapter(devices);
        // Each row reads "name\naddress"; the address is the last 17 characters.
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (adapter != null) adapter.cancelDiscovery();
            String row = devices.getItem(position);
            Intent result = new Intent();
            result.putExtra(EXTRA_DEVICE_ADDRESS, row.substring(row.length() - 17));
            setResult(Activity.RESULT_OK, result);
            finish();
        });
        layout.addView(scan);
        layout.addView(list);
        setContentView(layout);

        registerReceiver(receiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
        if (adapter != null) {
            for (BluetoothDevice device : adapter.getBondedDevices()) add(device);
        }
    }

    private void add(BluetoothDevice device) {
        String row = device.getName() + "\n" + device.getAddress();
        // getPosition compares rows with equals, so a bonded device that a scan finds again, or a
        // device found twice, gets no second row.
        if (devices.getPosition(row) < 0) devices.add(row);
    }

    @Override
    protected void onDestroy() {
        // Discovery is system-wide and would go on after this screen closes, so it is cancelled
        // here.
        if (adapter != null) adapter.cancelDiscovery();
        unregisterReceiver(receiver);
        super.onDestroy();
    }
}
