// Stand-in (stubs/) for Vault's Chat: the chat service a chat plug-in registers, known by its name.
package net.milkbowl.vault.chat;

public abstract class Chat {

    public abstract String getName();
}
