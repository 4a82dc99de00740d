/*
 * Plain stand-in for the chat SDK's audio and video call engine (cn.wildfirechat.avenginekit),
 * which is not rebuilt: no call is ever in progress.
 */
package cn.wildfirechat.avenginekit;

public class AVEngineKit {
}
