#!/bin/sh
# Installs Debian's MariaDB when missing, starts it when it is not running,
# and creates the database and user that the defaults of plugins/Locationer/mysql.yml name.
set -e
if ! dpkg -s mariadb-server >/dev/null 2>&1; then
	apt-get update -q
	DEBIAN_FRONTEND=noninteractive apt-get install -y -q mariadb-server
fi
mariadb-admin ping >/dev/null 2>&1 || service mariadb start
mariadb -e "CREATE DATABASE IF NOT EXISTS locationer;
	CREATE USER IF NOT EXISTS 'locationer'@'localhost' IDENTIFIED BY 'locationer';
	GRANT ALL ON locationer.* TO 'locationer'@'localhost';"
