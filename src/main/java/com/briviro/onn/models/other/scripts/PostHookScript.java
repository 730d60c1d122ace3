/*
 * Reports the post-hook action type; all other behaviour comes from HookScript.
 */
package com.briviro.onn.models.other.scripts;

public class PostHookScript extends HookScript {

    public String getType() {
        return Script.HOOK_POST;
    }

}
