/*
 * Base fragment that passes every runtime-permission result to EasyPermissions after the
 * framework's own handling, so subclass fragments get EasyPermissions callbacks.
 */
package io.tallatix.app

import androidx.fragment.app.Fragment
import pub.devrel.easypermissions.EasyPermissions

abstract class BaseFragment : Fragment() {

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
